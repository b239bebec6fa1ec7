/*
 * Saves a click count as an int under KEY_NR_CLICS in the SharedPreferences the caller passes in.
 */
package com.gartevel.vrplayer.util;

import android.content.SharedPreferences;

public class PrefDiamantes {
    public static final String SHARED_PREFS_NR_CICS="prefsNrClics";
    public static final String KEY_NR_CLICS="KeyNrClics";

    public static void guardarNrClics(int nrClics, SharedPreferences pref){
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(KEY_NR_CLICS,nrClics);
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

}
