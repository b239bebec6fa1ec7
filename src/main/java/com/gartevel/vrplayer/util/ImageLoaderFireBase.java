/*
 * Shows an already decoded Bitmap in a VrPanoramaView through an AsyncTask. loadPanoImage builds
 * mono input options and starts the task. doInBackground only returns the stored bitmap, and
 * onPostExecute loads it into the view on the UI thread. setPanoViewCOnfig separately turns off
 * the view's stereo, info and fullscreen buttons and its touch tracking.
 */
package com.gartevel.vrplayer.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.vr.sdk.widgets.pano.VrPanoramaView;

import java.lang.ref.WeakReference;

public class ImageLoaderFireBase extends AsyncTask<Void, Void, Bitmap> {
    /**
     * The weak reference lets the view be collected if it goes away before the task ends, so a
     * finished task never holds it.
     */
    private final WeakReference<VrPanoramaView> viewReference;
    private final VrPanoramaView.Options viewOptions;
    private Bitmap bitmap;
    public ImageLoaderFireBase(VrPanoramaView panoWidgetView, VrPanoramaView.Options options, Bitmap imagen) {
        this.viewReference = new WeakReference<>(panoWidgetView);
        this.viewOptions = options;
        this.bitmap = imagen;
    }
    @Override
    protected Bitmap doInBackground(Void... params) {
        return bitmap;
    }
    @Override
    protected void onPostExecute(Bitmap result) {
        VrPanoramaView viewRef = viewReference.get();
        // If the view was collected or the bitmap is null, the task ends without loading anything.
        if (viewRef !=  null && result != null) {
            viewRef.loadImageFromBitmap(result, viewOptions);
        }
    }
    // Crear y ejecutar nueva tarea ImageLoaderFireBase para cargar la imagen desde un bitmap
    public static synchronized void loadPanoImage( VrPanoramaView panoWidgetView, Bitmap imagen) {
        VrPanoramaView.Options options = new VrPanoramaView.Options();
        options.inputType = VrPanoramaView.Options.TYPE_MONO;
        new ImageLoaderFireBase(panoWidgetView, options,imagen).execute();
    }
    //ocultar los botones y desactivar el seguimiento táctil del visor
    public static void setPanoViewCOnfig(VrPanoramaView mPanoWidgetView){
        mPanoWidgetView.setStereoModeButtonEnabled(false);
        mPanoWidgetView.setInfoButtonEnabled(false);
        mPanoWidgetView.setFullscreenButtonEnabled(false);
        mPanoWidgetView.setTouchTrackingEnabled(false);
    }
}
