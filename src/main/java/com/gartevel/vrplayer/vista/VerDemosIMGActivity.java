package com.gartevel.vrplayer.vista;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.gartevel.vrplayer.R;
import com.gartevel.vrplayer.util.DownloadWallpaper;
import com.gartevel.vrplayer.util.ImageLoaderFireBase;
import com.gartevel.vrplayer.util.PrefDiamantes;
import com.gartevel.vrplayer.vista.menu.opciones.VideoBonificadoActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows a panoramic image downloaded from Firebase Storage and lets the user save or share it.
 * Each save or share spends one stored click.
 */
public class VerDemosIMGActivity extends AppCompatActivity {

    // Links de la descarga en Storage de Firebase, recibidos como extras
    String extraUrlIMGFirebase;
    String extraNombreIMG;
    String extraUrlIMGWEB;

    // Descarga del contenido en FireBase
    private FirebaseStorage storage;
    /**
     * 1024 * 1024 * 5 = 5,242,880 bytes is the cap passed to getBytes. A larger image makes the
     * download fail instead of loading.
     */
    private final long FIVE_MEGABYTES = 1024 * 1024 * 5;
    private StorageReference storageRef;

    // Vista
    private ImageButton btnAbrirWeb;
    private VrPanoramaView panoramaView;

    // Imagen panoramica
    private Bitmap bitmapFinal;

    // Solicitud de permisos para la descarga del archivo en dispositivo
    public static final int REQUEST_CODE_WRITE_EXT_DATA = 123;
    public static final int REQUEST_CODE_SHARE = 124;

    private CacheAndShareImage cacheAndShareImage;

    private SharedPreferences prefsClics;

    private int clics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ver_demos_img);

        // Obtengo los extras recibidos
        getExtras();
        Log.e("IMG DEMO ", extraUrlIMGFirebase + "\n" + extraNombreIMG + "\n" + extraUrlIMGWEB);
        init();
        // Modif config panorama.
        panoramaView.setInfoButtonEnabled(false);
        panoramaView.setFullscreenButtonEnabled(false);
        // Solo mostrar el btn para el web si hay un string de una url sino no tiene sentido mostrarlo.
        if (!extraUrlIMGWEB.equals("NO_IMG_WEB")){
            btnAbrirWeb.setVisibility(View.VISIBLE);
        }

        // DESCARGAR IMAGEN PANORAMICA EN VRVIEW
        storageRef.getBytes(FIVE_MEGABYTES).addOnSuccessListener(new OnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                try {
                    // decodeByteArray returns null for bytes it cannot decode.
                    bitmapFinal = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    ImageLoaderFireBase.loadPanoImage(panoramaView, bitmapFinal);

                } catch (NullPointerException e){
                    e.getStackTrace();
                    e.getMessage();
                }
            }
        });

        // Listeners
        // BOTÓN DESCARGA
        findViewById(R.id.btnDescargarIMG).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Sin clics disponibles se abre el video bonificado; si no, descuento un clic y lo guardo
                if(clics == 0){
                    startActivity(new Intent(VerDemosIMGActivity.this, VideoBonificadoActivity.class));
                }else {
                    // The click is spent and saved before the permission result is known, so a
                    // denied request still costs one click.
                    clics -= 1;
                    PrefDiamantes.guardarNrClics(clics, prefsClics);
                    // tengoPermisoEscritura returns false when the permission is already granted.
                    // Only then does the save run right away.
                    if (!tengoPermisoEscritura(REQUEST_CODE_WRITE_EXT_DATA)) {
                        new DownloadWallpaper(getBaseContext()).execute(bitmapFinal);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXT_DATA);
                    }
                }
            }
        });

        // BOTÓN COMPARTIR
        findViewById(R.id.btnCompartirIMG).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sin clics disponibles se abre el video bonificado; si no, descuento un clic y lo guardo
                if (clics == 0){
                    startActivity(new Intent(VerDemosIMGActivity.this, VideoBonificadoActivity.class));
                } else if (!tengoPermisoEscritura(REQUEST_CODE_SHARE)) {
                    // The image is written to storage before it is shared. A missing permission is
                    // asked for under its own code, and once it is granted the user taps again.
                    clics -= 1;
                    PrefDiamantes.guardarNrClics(clics, prefsClics);
                    // An AsyncTask can run only once, so each share builds a new task.
                    new CacheAndShareImage(getBaseContext())
                            .execute(bitmapFinal);
                }
            }
        });

        // BOTÓN ABRIR WEBSITE EN EL NAVEGADOR
        btnAbrirWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri url = Uri.parse(extraUrlIMGWEB);
                Intent intent = new Intent(Intent.ACTION_VIEW, url);
                startActivity(intent);
            }
        });

    } // FIN DEL ONCREATE

    private void getExtras() {
        try {
            extraUrlIMGFirebase = getIntent().getExtras().getString("DEMO_IMG_URL_FB", "NO_URL_IMG_FIREBASE");
            extraNombreIMG = getIntent().getExtras().getString("DEMO_IMG_NOMBRE_FB", "NO_NAME_IMG");
            extraUrlIMGWEB = getIntent().getExtras().getString("DEMO_IMG_URL_WEB", "NO_IMG_WEB");
        } catch (NullPointerException e) {
            e.getMessage();
            e.getStackTrace();
        }
    }

    // INICIALIZO REFERENCIAS DE FIREBASE, VISTAS Y PREFERENCIAS
    private void init() {
        // Dándole el link de path completo de la imagen a Firebase sabe que es una referencia.
        // Las imagenes siempre son en jpeg (.jpeg)
        storage = FirebaseStorage.getInstance();
        // The extra must be a full Storage URL without extension, because ".jpeg" is always
        // appended here.
        storageRef = storage.getReferenceFromUrl(extraUrlIMGFirebase + ".jpeg");
        panoramaView = findViewById(R.id.panoDemoIMG);
        btnAbrirWeb = findViewById(R.id.btnWebIMG);

        cacheAndShareImage = new CacheAndShareImage(this);

        prefsClics = getSharedPreferences("prefsNrClics", MODE_PRIVATE);
        // A user with no saved value starts with 3 clicks.
        clics = prefsClics.getInt("KeyNrClics",3);
    }

    // SI SE VUELVE A LA ACTIVITY DESDE OTRA ACTIVITY Y ESTA CAMBIO LA OPCION EN SHARED PREF DE LOS CLICS SE DEBE ACTUALIZAR LA VARIABLE
    @Override
    protected void onRestart() {
        super.onRestart();
        if(prefsClics != null){
            // Uses the same file, key and default as init, so both reads agree.
            clics = prefsClics.getInt("KeyNrClics",3);
        }
    }

    /**
     * Returns true when the permission is missing, after asking for it under requestCode. Returns
     * false when it is granted.
     */
    private boolean tengoPermisoEscritura(int requestCode) {
        int permissionCheck = checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onPause() {
        // Rendering pauses before the activity pauses and resumes in onResume, keeping the view in
        // step with the lifecycle.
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
        // Releases the panorama view's resources, and the view is not usable afterwards.
        panoramaView.shutdown();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only a grant of the first requested permission saves the image. A denial or an empty
        // result does nothing.
        if (requestCode == REQUEST_CODE_WRITE_EXT_DATA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new DownloadWallpaper(getBaseContext()).execute(bitmapFinal);
        }

    }

    /**
     * Static, so the task holds only the context it is given, not the activity.
     */
    private static class CacheAndShareImage extends AsyncTask<Bitmap, Void, Void> {

        private Context context;

        public CacheAndShareImage(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(Bitmap... params) {
            saveImageG(params[0]);
            return null;
        }

        private void saveImageG(Bitmap finalBitmap) {
            String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
            File myDir = new File(root + "/VRPlayerSharedContent");
            // mkdirs also creates any missing parent folders.
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            // ESTO LO HAGO PORQUE ASI NUNCA TENDRE DOS ARCHIVOS CON EL MISMO NOMBRE Y ASI NO SE SOBRE ESCRIBIRAN CON SALVAR LA IMAGEN
            String name = Long.valueOf(System.currentTimeMillis()).toString();
            String fname = name + ".jpeg";
            File file = new File(myDir, fname);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality 100 is the highest JPEG setting, so the file keeps full detail at the
                // cost of size.
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // The scan adds the file to the media store asynchronously. Sharing waits for the
            // content URI the scan returns.
            MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Log.i("ExternalStorage", "Scanned " + path + ":");
                    Log.i("ExternalStorage", "-> uri=" + uri);
                    shareIMG(uri);
                }
            });

        }

        private void shareIMG(Uri uri){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
            // The chooser asks the user to pick the receiving app each time. The context is not an
            // activity, so the chooser needs a task of its own.
            context.startActivity(Intent.createChooser(intent, "Enviar a").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        @Override
        protected void onPostExecute(Void aVoid) {
        }
    }

}
