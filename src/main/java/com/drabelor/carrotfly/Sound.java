/*
 * Plays three looping asset tracks (background, fly and explosion), each on its own MediaPlayer
 * field. Each play method starts a thread that releases any earlier player in its field, then
 * builds, prepares and starts a fresh one at zero volume, and raises the volume only if the stored
 * "mute" flag is false. The stop methods run on the caller's thread, release the player and clear
 * the field. Every play and stop also sets the shared Constant.mMediaPlayerStopped flag.
 */
package com.drabelor.carrotfly;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class Sound {
    public MediaPlayer mp;
    public MediaPlayer mp_fly;
    public MediaPlayer mp_boom;
    private Context context;

    /**
     * The context is used only to open asset files inside the play threads.
     */
    public Sound(Context context) {
        this.context = context;
    }

    public void PlayMusicBG() {
        Constant.mMediaPlayerStopped=false;
        Thread musicbg = new Thread(new Runnable() {
            @Override
            public void run() {
                // Releasing the previous player keeps repeated calls from leaving an old loop
                // playing.
                if (mp != null) mp.release();
                mp = new MediaPlayer();
                try {
                    AssetFileDescriptor afd = context.getAssets().openFd("snd_bg.mp3");
                    mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mp.setLooping(true);
                    // Starting silent keeps the track quiet until the mute check below picks the
                    // level.
                    mp.setVolume(0f, 0f);
                    mp.prepare();
                    mp.start();
                } catch (Exception ex) {
                }
                // The default here is true, so if "mute" was never stored, the track keeps playing
                // at volume zero.
                if (!Constant.sp.getBoolean("mute", true))
                    mp.setVolume(0.5f, 0.5f);
            }
        });
        musicbg.start();
    }

    /**
     * When no background player exists, only the flag is set.
     */
    public void StopMusicBG() {
        Constant.mMediaPlayerStopped=true;
        if(mp!=null){
            mp.stop();
            mp.reset();
            mp.release();
            mp = null;
        }

    }

    public void playmusicFly() {
        Constant.mMediaPlayerStopped=false;
        Thread music = new Thread(new Runnable() {
            @Override
            public void run() {
                if (mp_fly != null) mp_fly.release();
                mp_fly = new MediaPlayer();
                try {
                    AssetFileDescriptor afd = context.getAssets().openFd("snd_fly.mp3");
                    mp_fly.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    mp_fly.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mp_fly.setLooping(true);
                    mp_fly.setVolume(0f, 0f);
                    mp_fly.prepare();
                    mp_fly.start();
                } catch (Exception ex) {
                }
                // Fly plays at 0.75 and explosion at 0.15, against 0.5 for background music.
                if (!Constant.sp.getBoolean("mute", true))
                    mp_fly.setVolume(0.75f, 0.75f);
            }
        });
        music.start();
    }

    public void StopmusicFly() {
        Constant.mMediaPlayerStopped=true;
        if(mp_fly!=null){
            mp_fly.stop();
            mp_fly.reset();
            mp_fly.release();
            mp_fly = null;
        }
    }

    public void PlayBoom() {
        Constant.mMediaPlayerStopped=false;
        Thread musicboom = new Thread(new Runnable() {
            @Override
            public void run() {
                if (mp_boom != null) mp_boom.release();
                mp_boom = new MediaPlayer();
                try {
                    AssetFileDescriptor afd = context.getAssets().openFd("snd_explode.mp3");
                    mp_boom.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    mp_boom.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // The explosion also loops until StopBoom is called.
                    mp_boom.setLooping(true);
                    mp_boom.setVolume(0f, 0f);
                    mp_boom.prepare();
                    mp_boom.start();
                } catch (Exception ex) {
                }
                if (!Constant.sp.getBoolean("mute", true))
                    mp_boom.setVolume(0.15f, 0.15f);
            }
        });
        musicboom.start();
    }
    public void StopBoom(){
        Constant.mMediaPlayerStopped=true;
        // Unlike the other stops, this one releases the player only while it is playing; a stopped
        // player stays in mp_boom until the next PlayBoom releases it.
        if(mp_boom!=null && mp_boom.isPlaying()){
            mp_boom.stop();
            mp_boom.reset();
            mp_boom.release();
            mp_boom = null;
        }
    }
}
