/*
 * Device videos reuse ImagenVRAdapter's row binding, banner rows and click handling. Only two
 * things change: the image each row shows, which is the video's thumbnail path handed to Glide,
 * and the intent a tap starts, which opens the video player.
 */
package com.gartevel.vrplayer.adapters;

import android.app.Activity;
import android.content.Intent;

import com.gartevel.vrplayer.model.Model_Video;
import com.gartevel.vrplayer.vista.videogalleryurl.VerVideoGalleryUrlActivity;

import java.util.List;

/**
 * The device's videos, laid out like ImagenVRAdapter; a tap plays the video in
 * VerVideoGalleryUrlActivity.
 */
public class VideoVRAdapter extends ImagenVRAdapter {

    public VideoVRAdapter(List<Object> listaModel, Activity context) {
        super(listaModel, context);
    }

    @Override
    protected String getMiniatura(Object item) {
        return ((Model_Video) item).getStr_thumb();
    }

    @Override
    protected Intent getIntentVer(Object item) {
        Intent intent = new Intent(mainContext, VerVideoGalleryUrlActivity.class);
        // VerVideoGalleryUrlActivity.getVideoUrl reads and trims this "VIDEO_VR_URL" key.
        intent.putExtra("VIDEO_VR_URL", ((Model_Video) item).getStr_path());
        return intent;
    }
}
