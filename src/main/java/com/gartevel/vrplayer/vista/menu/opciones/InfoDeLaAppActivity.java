/*
 * Shows the app information screen, a static layout with no behaviour of its own.
 */
package com.gartevel.vrplayer.vista.menu.opciones;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gartevel.vrplayer.R;

public class InfoDeLaAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_de_la_app);
    }
}
