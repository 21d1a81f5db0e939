/*
 * Tests the three looping players in Sound: background music, fly and explosion. Each play call is
 * wrapped in joinNewThreads. With mute stored false, a second play must release the first player
 * and start a new looping one at that sound's volume. The matching stop releases it, clears the
 * field and sets Constant.mMediaPlayerStopped. With mute unset or true, the player still starts,
 * but at volume zero.
 */
package com.drabelor.carrotfly;

import static com.drabelor.carrotfly.MainOptionTest.joinNewThreads;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import java.util.function.Supplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
    private Sound sound;

    @Before
    public void setUp() {
        // Reuses the full launch, so sound and the Constant preference objects used below are set
        // up.
        sound = MainOptionTest.launch().get().sound;
    }

    /**
     * field reads the player under test and volume is its expected level, so one sequence checks
     * every sound.
     */
    private void playsAndStops(Runnable play, Supplier<MediaPlayer> field, Runnable stop, float volume)
            throws InterruptedException {
        // Stores mute=false so the non-zero volume applies.
        Constant.ed.putBoolean("mute", false).commit();
        joinNewThreads(play);
        MediaPlayer first = field.get();
        joinNewThreads(play);
        assertEquals(State.END, shadowOf(first).getState());
        MediaPlayer player = field.get();
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertEquals(volume, shadowOf(player).getLeftVolume(), 0f);
        assertEquals(volume, shadowOf(player).getRightVolume(), 0f);
        // The flag stays false while a player runs.
        assertFalse(Constant.mMediaPlayerStopped);

        // Stop is called directly and checked at once, with no thread join.
        stop.run();
        assertNull(field.get());
        assertEquals(State.END, shadowOf(player).getState());
        assertTrue(Constant.mMediaPlayerStopped);
    }

    @Test
    public void backgroundMusic() throws InterruptedException {
        playsAndStops(sound::PlayMusicBG, () -> sound.mp, sound::StopMusicBG, 0.5f);
    }

    @Test
    public void flySound() throws InterruptedException {
        playsAndStops(sound::playmusicFly, () -> sound.mp_fly, sound::StopmusicFly, 0.75f);
    }

    @Test
    public void explosionSound() throws InterruptedException {
        playsAndStops(sound::PlayBoom, () -> sound.mp_boom, sound::StopBoom, 0.15f);
    }

    @Test
    public void playerStaysSilentWhenMuteIsUnsetOrTrue() throws InterruptedException {
        // No mute key is stored yet, so the player runs silently.
        joinNewThreads(sound::PlayMusicBG);
        assertTrue(sound.mp.isPlaying());
        assertEquals(0f, shadowOf(sound.mp).getLeftVolume(), 0f);

        Constant.ed.putBoolean("mute", true).commit();
        joinNewThreads(sound::playmusicFly);
        assertTrue(sound.mp_fly.isPlaying());
        assertEquals(0f, shadowOf(sound.mp_fly).getLeftVolume(), 0f);
    }

    @Test
    public void stopBoomLeavesAPlayerThatIsNotPlaying() throws InterruptedException {
        joinNewThreads(sound::PlayBoom);
        MediaPlayer player = sound.mp_boom;
        // Pausing first shows that StopBoom leaves a paused player in its field and does not
        // release it, yet still sets the flag.
        player.pause();

        sound.StopBoom();
        assertSame(player, sound.mp_boom);
        assertEquals(State.PAUSED, shadowOf(player).getState());
        assertTrue(Constant.mMediaPlayerStopped);
    }
}
