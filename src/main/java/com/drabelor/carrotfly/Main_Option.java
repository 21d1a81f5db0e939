/*
 * Shows an options screen with a mute switch whose state is stored under the "mute" key in default
 * shared preferences, reached through the shared Constant.sp and Constant.ed fields. The switch
 * starts from the stored value. Each toggle writes the new value, then starts or stops background
 * music through a Sound created here. Destroying the screen stops that music.
 */
package com.drabelor.carrotfly;

import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

public class Main_Option extends AppCompatActivity {
    Sound sound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.content_main__option);
        // Both fields are reassigned here so that the listener below and Sound read and write the
        // same preferences.
        Constant.sp = PreferenceManager.getDefaultSharedPreferences(this);
        Constant.ed = Constant.sp.edit();
        sound = new Sound(this);

        Typeface font = Typeface.createFromAsset(getAssets(), "CooperBlack.otf");
        ((TextView) findViewById(R.id.tv_option)).setTypeface(font);
        Log.e("my", "sdbhdhvbd:   " + Constant.sp.getBoolean("mute", false));
        // The switch is checked before the listener is attached, so restoring it does not start or
        // stop any music.
        if (Constant.sp.getBoolean("mute", false)) {
            ((Switch) findViewById(R.id.config_mute)).setChecked(true);
        }
        ((Switch) findViewById(R.id.config_mute)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Constant.ed.putBoolean("mute", isChecked);
                Constant.ed.commit();
                // Reads back the value just committed, so unmuting plays music and muting stops
                // it.
                if (!Constant.sp.getBoolean("mute", false)) {
                    sound.PlayMusicBG();
                } else {
                    sound.StopMusicBG();
                }
            }
        });
    }

    public void onClick(View view) {   // chuyen trang
        switch (view.getId()) {
            case R.id.btn_home2:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sound.StopMusicBG();
    }


}
