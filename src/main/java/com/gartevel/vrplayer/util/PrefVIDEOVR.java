/*
 * Saves the chosen video option id string under OPCIONES_VIDEO_VR_KEY in the caller's
 * SharedPreferences, overwriting the previous one.
 */
package com.gartevel.vrplayer.util;

import android.content.SharedPreferences;

public class PrefVIDEOVR {
    public static final String PREFERENCIAS_OPCIONES_VIDEO_VR= "VIDEOVR_prefs";
    public static final String OPCIONES_VIDEO_VR_KEY="video_vr_id";

    public static void guardarOpciones(SharedPreferences pref, String id_opcion){
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(OPCIONES_VIDEO_VR_KEY,id_opcion);
        // apply does not report failure and writes to disk in the background.
        editor.apply();
    }
}
