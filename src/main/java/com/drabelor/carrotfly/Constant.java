/*
 * Static state shared app-wide: preferences, their editor, and a playback-stopped flag.
 */
package com.drabelor.carrotfly;

import android.content.SharedPreferences;

public class Constant {
    public static SharedPreferences sp;
    public static SharedPreferences.Editor ed;
    public static boolean mMediaPlayerStopped;
}
