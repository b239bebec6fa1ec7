/*
 * Plays a video whose source and options come from two hooks that subclasses can override, as
 * VerDemosVIDEOActivity does for the demos. onCreate loads the video once, using the URI from
 * getVideoUrl and the options from getVideoOptions. If the load throws IOException, the view stays
 * empty and a toast reports the error. The lifecycle overrides pass pause, resume and destroy on
 * to the VrVideoView, so it stops rendering while hidden and releases its resources at the end.
 */
package com.gartevel.vrplayer.vista.videogalleryurl;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.vr.sdk.widgets.video.VrVideoView;
import com.gartevel.vrplayer.R;
import com.gartevel.vrplayer.util.PrefVIDEOVR;

import java.io.IOException;

/**
 * Plays a VR video from a typed URL or a device path, in mono or stereo according to saved
 * preferences.
 */
public class VerVideoGalleryUrlActivity extends AppCompatActivity {

    private VrVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ver_video_gallery_url);
        videoView = findViewById(R.id.videoVRGallery);
        try {
            // Both hooks run here, during onCreate, so an override must not rely on state that is
            // set later in the activity's life.
            videoView.loadVideo(Uri.parse(getVideoUrl()), getVideoOptions());
        } catch (IOException e) {
            Toast.makeText(this, "Se ha producido un error al intentar cargar el video. Por favor, vuelve a intentarlo.", Toast.LENGTH_LONG).show();
        }
    }

    // La url escrita llega sin recortar
    protected String getVideoUrl() {
        // The extra must be present: trim on a missing one throws NullPointerException.
        return getIntent().getStringExtra("VIDEO_VR_URL").trim();
    }

    protected VrVideoView.Options getVideoOptions() {
        VrVideoView.Options options = new VrVideoView.Options();
        // Any saved value other than "MONO" selects stereo.
        String opcion = getSharedPreferences(PrefVIDEOVR.PREFERENCIAS_OPCIONES_VIDEO_VR, MODE_PRIVATE)
                .getString(PrefVIDEOVR.OPCIONES_VIDEO_VR_KEY, "MONO");
        options.inputType = opcion.equals("MONO") ? VrVideoView.Options.TYPE_MONO : VrVideoView.Options.TYPE_STEREO_OVER_UNDER;
        return options;
    }

    @Override
    public void onPause() {
        // Rendering is paused before super.onPause, and the view is shut down before
        // super.onDestroy, so the view stops while the activity is still in its current state.
        videoView.pauseRendering();
        super.onPause();
    }

    @Override
    public void onResume() {
        videoView.resumeRendering();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        videoView.shutdown();
        super.onDestroy();
    }
}
