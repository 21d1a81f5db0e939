/*
 * Plays a short touch sound each time the tv_touch view is pressed, using a SoundPool that is
 * loaded in onCreate and released in onDestroy. The loaded flag is set by the load-complete
 * callback and keeps touches silent until loading ends. Playback volume follows the current music
 * stream volume.
 */
package com.drabelor.carrotfly;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class SoudPool extends Activity implements View.OnTouchListener {
	boolean loaded = false;
	private SoundPool soundPool;
	private int soundID;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		findViewById(R.id.tv_touch).setOnTouchListener(this);
		// Set the hardware buttons to control the music
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Load the sound
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			public void onLoadComplete(SoundPool soundPool, int sampleId,
					int status) {
				loaded = true;
			}

		});
		soundID = soundPool.load(this, R.raw.snd_touch, 1);
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Getting the user sound settings
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			float actualVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			float maxVolume = audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Scales the stream volume to the 0..1 range that SoundPool expects; for example, 6 of
			// 15 gives 0.4.
			float volume = actualVolume / maxVolume;
			// Is the sound loaded already?
			if (loaded) {
				soundPool.play(soundID, volume, volume, 1, 0, 1f);
				Log.e("Test", "Played sound");
			}
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// processes it.
		return false;
	}

	public void onDestroy() {
		super.onDestroy();
		soundPool.release();
	}
}
