package com.gartevel.vrplayer.vista.imagegalleryurl;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.gartevel.vrplayer.R;
import com.gartevel.vrplayer.util.ImageLoaderGallery;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Shows a panorama from a local gallery file or from an image downloaded from a URL, in mono or
 * stereo according to saved preferences.
 */
public class VerImgGalleryUrlActivity extends AppCompatActivity {

    public static final String KEY_IMG_GALLRY_URL = "kegIMGGalleryUrl";
    public static final String KEY_FROM_IMG = "kegIMGVRFrom";

    private VrPanoramaView panoramaView;

    private SharedPreferences spIMGVR;
    private String imgPath;
    private String opcionesIMGVR;
    private int opcionVR;
    private String from;
    private ProgressDialog mProgressDialog;
    private DownloadTask downloadTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ver_img_gallery_url);

        getExtras();
        init();

        getSharedPrefsData(); // Obtengo opciones de ver la imagen

        setVROption(); //Seteo segun shared pref si es mono o sterescopica la view
        Log.e("YYY SHARED PREF ", opcionesIMGVR);

        //Configuro panorama
        configPanorama();
        // CARGO LA IMAGEN EN EL VRVIEW
        switch (from) {
            // "RV" is also the value getExtras uses when no origin extra arrives.
            case "RV": // VIENE DE RECYCLER VIEW
                Log.e("FROM ", "RV");
                loadIMGFromGallery();
                break;
            case "BTN":
                // Aqui recibo una url, descargo la imagen y la cargo igualmente en el VrPanoramaView.
                try {
                    // The dialog is dismissed in onPostExecute for every outcome, including a null
                    // URL.
                    mProgressDialog.show();
                    // stringToURL returns null for a malformed URL. The task then returns no
                    // bitmap, and the error toast is shown.
                    downloadTask = (DownloadTask) new DownloadTask().execute(stringToURL(imgPath));
                    Log.e("FROM ", "BTN");
                }catch (Exception e){
                    Toast.makeText(this, "Se ha producido un error. Por favor, comprueba la url y vuelve a intentarlo.", Toast.LENGTH_SHORT).show();
                    e.getMessage();
                    e.getStackTrace();

                }
                break;
            default:
                loadIMGFromGallery();
                break;
        }
    }

    private void getSharedPrefsData() {
        // "MONO" is used when no option has been saved.
        opcionesIMGVR = spIMGVR.getString("img_vr_id", "MONO");
    }


    private void setVROption() {
        // Any saved value other than "MONO" selects stereo.
        if (opcionesIMGVR.equals("MONO")) {
            opcionVR = VrPanoramaView.Options.TYPE_MONO; // MONOSCOPICA
        } else {
            opcionVR = VrPanoramaView.Options.TYPE_STEREO_OVER_UNDER; // STERESCOPICA
        }
    }

    // CARGA IMAGEN CUANDO VIENE DE LA GALERIA
    private void loadIMGFromGallery() {
        // decodeFile returns null when the path is empty or the file is not an image.
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        // Carga pasando el mono o stereo seteado por config.
        ImageLoaderGallery.loadPanoImage(panoramaView, bitmap, opcionVR);
    }


    // INICIALIZO PREFERENCIAS, VISTA PANORAMICA Y DIALOGO DE PROGRESO
    private void init() {
        spIMGVR = getSharedPreferences("IMGVR_prefs", MODE_PRIVATE);
        panoramaView = findViewById(R.id.panoIMGGallery);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setTitle("Descargando imagen");
        mProgressDialog.setMessage("Por favor, espere...");
    }

    private void getExtras() {
        try {
            // An empty path means no image was passed.
            imgPath = getIntent().getExtras().getString(KEY_IMG_GALLRY_URL, "");
            from = getIntent().getExtras().getString(KEY_FROM_IMG, "RV"); // SI NO RECIBE ESTE EXTRA ES QUE VIENE DESDE EL RV
            Log.e("IMAGE PATH ", imgPath);
        } catch (NullPointerException e) {


            e.getStackTrace();
            e.getMessage();
        }
    }

    private void configPanorama() {
        panoramaView.setInfoButtonEnabled(false);
        panoramaView.setFullscreenButtonEnabled(false);
    }

    @Override
    public void onPause() {
        panoramaView.pauseRendering();
        super.onPause();
    }

    @Override
    public void onResume() {
        panoramaView.resumeRendering();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // A download still running is dropped with its dialog; a new screen starts it again.
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
        mProgressDialog.dismiss();
        panoramaView.shutdown();
        super.onDestroy();
    }

    protected URL stringToURL(String imgUrl) {
        // Create variable
        URL url = null;

        try {
            //Crea objeto url de string recibida
            url = new URL(imgUrl);
        } catch (MalformedURLException e) {
            // Exception si la url esta mal.
            e.printStackTrace();
        }

        return url;
    }

    // ASYNC TASK PARA DESCARGAR EL BITMAP DE UNA URL
    private class DownloadTask extends AsyncTask<URL, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(URL... params) {
            URL url = params[0];
            // Url mal formada: se informa el error en onPostExecute
            if (url == null) {
                return null;
            }

            HttpURLConnection http = null;

            try{
                http = (HttpURLConnection) url.openConnection();
                http.connect();

                InputStream in = http.getInputStream();

                // The bitmap is fully decoded before the finally block disconnects. decodeStream
                // returns null for data that is not an image, which is handled like a network
                // error.
                return BitmapFactory.decodeStream(new BufferedInputStream(in));
            } catch (IOException e){
                e.printStackTrace();
            } finally {
                if (http != null) {
                    http.disconnect();
                }
            }

            // Reached after an IOException. onPostExecute treats null as a failed download.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            mProgressDialog.dismiss();
            // Si el proceso no dió error y termino con exito se carga la imagen en el vista panoramica
            if (bitmap != null) {
                ImageLoaderGallery.loadPanoImage(panoramaView, bitmap, opcionVR);
            } else {
                // Si salio mal muestro un toast de que algo salio mal.
                Toast.makeText(VerImgGalleryUrlActivity.this, "Se ha producido un error al intentar descargar la imagen. Por favor, vuelve a intentarlo.", Toast.LENGTH_LONG).show();
            }
        }

    }
}
