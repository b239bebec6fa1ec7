/*
 * Lets the user choose mono or stereo playback separately for VR images and VR videos and stores
 * each choice in its own preferences file. onCreate must run init first so the preferences and
 * views exist, then getSharedPrefsData so the two strings are non-null, then setBtnsChecked. The
 * change listeners are attached only after the initial radio buttons are checked, so restoring the
 * saved state does not write it back. Each later change is saved through PrefIMGVR or PrefVIDEOVR.
 */
package com.gartevel.vrplayer.vista.menu.opciones;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gartevel.vrplayer.R;
import com.gartevel.vrplayer.util.PrefIMGVR;
import com.gartevel.vrplayer.util.PrefVIDEOVR;

public class AjustesActivity extends AppCompatActivity {
    /**
     * Two separate preference files, IMGVR_prefs and VIDEOVR_prefs, keep the image and video
     * choices apart.
     */
    private SharedPreferences spIMGVR,spVIDEOVR;
    private RadioGroup radioGroupIMGVR,radioGroupVIDEOVR;
    private RadioButton btnIMGVrMono,btnIMGVrStereo;
    private RadioButton btnVIDEOVrMono,btnVIDEOVrStereo;
    /**
     * Hold the saved choice as read at creation; they are not updated when the user changes a
     * radio button.
     */
    private String opcionesIMGVR;
    private String opcionesVIDEOVR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ajustes);
        init();
        getSharedPrefsData();
        setBtnsChecked();

        //IMG VR
        radioGroupIMGVR.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        // Only the two known button ids save anything; any other id leaves the
                        // stored value unchanged.
                        if (i == R.id.radBtnAjustesIMGVRMono){
                            PrefIMGVR.guardarOpciones(spIMGVR,"MONO");
                        }else  if(i == R.id.radBtnAjustesIMGVRSTEREO){
                            PrefIMGVR.guardarOpciones(spIMGVR,"STEREO");
                        }
                    }
                });

        //VIDEO VR
        radioGroupVIDEOVR.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        if (i == R.id.radBtnAjustesVideoVRMono){
                            PrefVIDEOVR.guardarOpciones(spVIDEOVR,"MONO");
                        }else  if(i == R.id.radBtnAjustesVideoVRSTEREO){
                            PrefVIDEOVR.guardarOpciones(spVIDEOVR,"STEREO");
                        }
                    }
                });
    }

    private void setBtnsChecked() {
        // Any stored value other than "MONO", including an unexpected string, checks the stereo
        // button.
        if (opcionesIMGVR.equals("MONO")){
            btnIMGVrMono.setChecked(true);
        }else {
            btnIMGVrStereo.setChecked(true);
        }

        //para VIDEO VR
        if (opcionesVIDEOVR.equals("MONO")){
            btnVIDEOVrMono.setChecked(true);
        }else {
            btnVIDEOVrStereo.setChecked(true);
        }
    }



    private void getSharedPrefsData() {
        // Both keys default to "MONO", so on first run mono is checked in both groups.
        opcionesIMGVR = spIMGVR.getString("img_vr_id","MONO");
        opcionesVIDEOVR = spVIDEOVR.getString("video_vr_id","MONO");
    }

    private void init() {
        spIMGVR = getSharedPreferences("IMGVR_prefs", MODE_PRIVATE);
        spVIDEOVR = getSharedPreferences("VIDEOVR_prefs", MODE_PRIVATE);

        radioGroupIMGVR = findViewById(R.id.radioGroupAjustesIMGVR);
        btnIMGVrMono = findViewById(R.id.radBtnAjustesIMGVRMono);
        btnIMGVrStereo = findViewById(R.id.radBtnAjustesIMGVRSTEREO);

        radioGroupVIDEOVR = findViewById(R.id.radioGroupAjustesVideoVR);
        btnVIDEOVrMono = findViewById(R.id.radBtnAjustesVideoVRMono);
        btnVIDEOVrStereo = findViewById(R.id.radBtnAjustesVideoVRSTEREO);
    }

}
