/*
 * Tests that touching the tv_touch view plays the snd_touch sample through the activity's
 * SoundPool, but only after the sample has loaded and only on ACTION_DOWN. setUp launches SoudPool
 * and fixes the music stream volume at 9. It then reads the private soundPool field, so the shadow
 * can fake load completion and record playbacks.
 */
package com.drabelor.carrotfly;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoudPoolTest {
    private View view;
    private ShadowSoundPool pool;

    @Before
    public void setUp() {
        SoudPool activity = Robolectric.buildActivity(SoudPool.class).setup().get();
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        view = activity.findViewById(R.id.tv_touch);
        pool = shadowOf((SoundPool) ReflectionHelpers.getField(activity, "soundPool"));
    }

    private boolean touch(int action) {
        // Touch at (10, 10) with zero times; the result says whether the view consumed the event.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    @Test
    public void touchDownPlaysTheLoadedSampleAtStreamVolume() {
        pool.notifyResourceLoaded(R.raw.snd_touch, true);

        // The touch listener returns false, so the event stays unconsumed even though the sample
        // plays.
        assertFalse(touch(MotionEvent.ACTION_DOWN));
        List<ShadowSoundPool.Playback> plays = pool.getResourcePlaybacks(R.raw.snd_touch);
        assertEquals(1, plays.size());
        // 0.6 follows from the stream volume of 9 set in setUp; both channels get the same level.
        assertEquals(0.6f, plays.get(0).leftVolume, 1e-6f);
        assertEquals(0.6f, plays.get(0).rightVolume, 1e-6f);
    }

    @Test
    public void touchBeforeLoadAndOtherActionsPlayNothing() {
        // This touch comes before the load is reported, so it must play nothing.
        touch(MotionEvent.ACTION_DOWN);
        pool.notifyResourceLoaded(R.raw.snd_touch, true);
        // Once loaded, a release action still must not play.
        touch(MotionEvent.ACTION_UP);
        assertFalse(pool.wasResourcePlayed(R.raw.snd_touch));
    }
}
