/*
 * Stores one option id string under OPCIONES_IMG_VR_KEY in the preferences the caller supplies,
 * replacing any earlier value.
 */
package com.gartevel.vrplayer.util;

import android.content.SharedPreferences;

public class PrefIMGVR {
    public static final String PREFERENCIAS_OPCIONES_IMG_VR= "IMGVR_prefs";
    public static final String OPCIONES_IMG_VR_KEY="img_vr_id";

    public static void guardarOpciones(SharedPreferences pref, String id_opcion){
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(OPCIONES_IMG_VR_KEY,id_opcion);
        // A null id_opcion removes the key, because putString treats null as remove.
        editor.apply();
    }
}
