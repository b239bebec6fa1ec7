/*
 * Shows the help screen and loads its two drawables, one illustrating mono and one stereo VR, into
 * their image views through Glide.
 */
package com.gartevel.vrplayer.vista.menu.opciones;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gartevel.vrplayer.R;

public class AyudaActivity extends AppCompatActivity {
    private ImageView imgMono,imgStereo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayuda);
        init();

        Glide.with(getBaseContext())
                .load(R.drawable.mono)
                .into(imgMono);

        Glide.with(getBaseContext())
                .load(R.drawable.stereo)
                .into(imgStereo);
    }

    /**
     * Must run before the Glide calls, which need both image views to be non-null.
     */
    private void init() {
        imgMono = findViewById(R.id.imgMonoVR);
        imgStereo = findViewById(R.id.imgStereoVR);

    }
}
