package com.gartevel.vrplayer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves the panorama as a JPEG in the device's public pictures folder and hands it to the media
 * scanner; the user is told where it was saved, or that it failed.
 */
public class DownloadWallpaper extends AsyncTask<Bitmap, Void, File> {

    private Context context;

    public DownloadWallpaper(Context context) {
        this.context = context;
    }

    @Override
    protected File doInBackground(Bitmap... params) {
        File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "VRPlayer");
        myDir.mkdirs();
        // El nombre es la hora en milisegundos, asi nunca se repite ni se sobre escribe otra imagen
        File file = new File(myDir, System.currentTimeMillis() + ".jpeg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            params[0].compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, null);
        return file;
    }

    @Override
    protected void onPostExecute(File file) {
        Toast.makeText(context, file != null ? "Imagen guardada en " + file.getParent()
                : "No se ha podido guardar la imagen", Toast.LENGTH_LONG).show();
    }
}
