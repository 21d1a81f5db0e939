/*
 * Robolectric tests for the options screen: it opens full screen with no action bar, shows the
 * stored mute flag in its switch, and starts or releases background music as the switch toggles.
 * launch() resolves the real launcher intent and drives the activity through setup. joinNewThreads
 * lets assertions run only after any threads a play call starts have ended. Mute is read through
 * both Constant.sp and the default preferences, so the tests rely on these being one store.
 */
package com.drabelor.carrotfly;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class MainOptionTest {

    /** Starts the activity that the manifest's launcher intent names, as Android does. */
    static ActivityController<Main_Option> launch() {
        // The host's part: the media that a data source holds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher is not Main_Option, so every test drives the real
        // entry point.
        assertEquals(Main_Option.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, so views and the switch
        // state are ready on return.
        return Robolectric.buildActivity(Main_Option.class, intent).setup();
    }

    /** Runs a play method and waits for the threads that it starts. */
    static void joinNewThreads(Runnable play) throws InterruptedException {
        // Snapshot of live threads; any thread missing from it afterwards was started by play.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        play.run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Waits at most five seconds per new thread, so a hung thread slows the test rather
            // than blocking it; threads that already ended return at once.
            if (!before.contains(thread)) thread.join(5000);
        }
    }

    @Test
    public void opensFullScreenWithFontAndStoredMute() {
        // commit() writes synchronously, so mute=true is stored before the activity launches.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("mute", true).commit();
        Main_Option activity = launch().get();

        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertNull(activity.getSupportActionBar());
        TextView title = activity.findViewById(R.id.tv_option);
        // The legacy typeface shadow keeps the asset name the typeface was created from, so this
        // checks the font the title was given.
        assertEquals("CooperBlack.otf",
                ((ShadowLegacyTypeface) shadowOf(title.getTypeface())).getFontDescription().getFamilyName());
        assertTrue(((Switch) activity.findViewById(R.id.config_mute)).isChecked());
    }

    @Test
    public void muteSwitchStoresItsStateAndPlaysMusicOnlyWhenOff() throws InterruptedException {
        ActivityController<Main_Option> controller = launch();
        Main_Option activity = controller.get();
        Switch mute = activity.findViewById(R.id.config_mute);

        // Nothing is stored yet, so the switch starts off; this first toggle turns mute on, which
        // stores it and leaves no player.
        joinNewThreads(mute::toggle);
        assertTrue(Constant.sp.getBoolean("mute", false));
        assertNull(activity.sound.mp);

        // Turning mute off must store false and start music at half volume.
        joinNewThreads(mute::toggle);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("mute", true));
        MediaPlayer player = activity.sound.mp;
        assertTrue(player.isPlaying());
        assertEquals(0.5f, shadowOf(player).getLeftVolume(), 0f);

        // Turning mute back on must release the player, leaving it in END.
        joinNewThreads(mute::toggle);
        assertEquals(State.END, shadowOf(player).getState());
        // The fourth toggle creates a fresh player, which destroying the activity must release
        // too.
        joinNewThreads(mute::toggle);
        player = activity.sound.mp;
        controller.destroy();
        assertEquals(State.END, shadowOf(player).getState());
    }

    @Test
    public void homeButtonFinishesAndOtherViewsDoNothing() {
        Main_Option activity = launch().get();

        // A click routed from any view other than the home button must leave the activity running.
        activity.onClick(activity.findViewById(R.id.config_mute));
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_home2).performClick();
        assertTrue(activity.isFinishing());
    }
}
