package com.drabelor.carrotfly;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.Switch;
import android.widget.TextView;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLegacyTypeface;

@RunWith(RobolectricTestRunner.class)
public class MainOptionTest {

    /** Starts the activity that the manifest's launcher intent names, as Android does. */
    static Main_Option launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Main_Option.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Main_Option.class, intent).setup().get();
    }

    /** Runs a play method and waits for the threads that it starts. */
    static void joinNewThreads(Runnable play) throws InterruptedException {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        play.run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) thread.join(5000);
        }
    }

    @Test
    public void opensFullScreenWithFontAndStoredMute() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("mute", true).commit();
        Main_Option activity = launch();

        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertNull(activity.getSupportActionBar());
        TextView title = activity.findViewById(R.id.tv_option);
        assertEquals("CooperBlack.otf",
                ((ShadowLegacyTypeface) shadowOf(title.getTypeface())).getFontDescription().getFamilyName());
        assertTrue(((Switch) activity.findViewById(R.id.config_mute)).isChecked());
    }

    @Test
    public void muteSwitchStoresItsStateAndPlaysMusicWhenOn() throws InterruptedException {
        Main_Option activity = launch();
        Switch mute = activity.findViewById(R.id.config_mute);

        joinNewThreads(mute::toggle);
        assertTrue(Constant.sp.getBoolean("mute", false));
        assertNotNull(activity.sound.mp);

        Object player = activity.sound.mp;
        joinNewThreads(mute::toggle);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("mute", true));
        assertSame(player, activity.sound.mp);
    }

    @Test
    public void homeButtonFinishesAndOtherViewsDoNothing() {
        Main_Option activity = launch();

        activity.onClick(activity.findViewById(R.id.config_mute));
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_home2).performClick();
        assertTrue(activity.isFinishing());
    }
}
