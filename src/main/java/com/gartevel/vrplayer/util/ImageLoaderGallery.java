/*
 * Loads a given Bitmap into a VrPanoramaView through an AsyncTask, with an input type chosen by
 * the caller. loadPanoImage builds the options from tipoMedio and starts the task. onPostExecute
 * loads the bitmap on the UI thread, unless the view is gone or the bitmap is null.
 */
package com.gartevel.vrplayer.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.vr.sdk.widgets.pano.VrPanoramaView;

import java.lang.ref.WeakReference;

public class ImageLoaderGallery extends AsyncTask<Void, Void, Bitmap> {
    private final WeakReference<VrPanoramaView> viewReference;
    private final VrPanoramaView.Options viewOptions;
    private Bitmap bitmap;
    public ImageLoaderGallery(VrPanoramaView panoWidgetView, VrPanoramaView.Options options, Bitmap imagen) {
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
        if (viewRef !=  null && result != null) {
            viewRef.loadImageFromBitmap(result, viewOptions);
        }
    }
    // Create and execute a new ImageLoaderGallery task to load an image from a bitmap
    public static synchronized void loadPanoImage( VrPanoramaView panoWidgetView, Bitmap imagen, int tipoMedio) {
        VrPanoramaView.Options options = new VrPanoramaView.Options();
        // tipoMedio is stored unchecked as inputType, so it must be one of the
        // VrPanoramaView.Options input type constants, such as TYPE_MONO.
        options.inputType = tipoMedio;
        new ImageLoaderGallery(panoWidgetView, options,imagen).execute();
    }
}
