package com.gartevel.vrplayer.vista;

import com.google.vr.sdk.widgets.video.VrVideoView;
import com.gartevel.vrplayer.vista.videogalleryurl.VerVideoGalleryUrlActivity;

/**
 * Plays a demo video, from the "VIDEO_URL" extra that DemoVIDEOAdapter sends; like the demo
 * images, always as a mono panorama.
 */
public class VerDemosVIDEOActivity extends VerVideoGalleryUrlActivity {

    @Override
    protected String getVideoUrl() {
        return getIntent().getStringExtra("VIDEO_URL");
    }

    @Override
    protected VrVideoView.Options getVideoOptions() {
        return new VrVideoView.Options();
    }
}
