package com.gartevel.vrplayer.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.gartevel.vrplayer.R;
import com.gartevel.vrplayer.adapters.VideoVRAdapter;
import com.gartevel.vrplayer.model.Model_Video;
import com.gartevel.vrplayer.util.ADSConst;
import com.gartevel.vrplayer.util.ConexNet;
import com.gartevel.vrplayer.vista.videogalleryurl.VerVideoGalleryUrlActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's videos newest first, with a banner ad every sixth row, and opens a typed
 * video URL in VerVideoGalleryUrlActivity.
 */
public class VideoVRFragment extends Fragment {

    private TextInputEditText txtUrlVideo;
    private ImageButton btnBuscarVideo;
    private RecyclerView recycler;
    private RecyclerView.LayoutManager lManager;
    /**
     * Request code matched in onRequestPermissionsResult; both permission requests in this
     * fragment use it.
     */
    private static final int REQUEST_PERMISSIONS = 200;
    /**
     * Holds Model_Video items and AdView banners together, hence Object; null until
     * getVideoAllPath runs.
     */
    private List<Object> listaVideos;
    private VideoVRAdapter adapter;
    private Button btnDarPermisos;
    private View layoutNoPermisos;
    //no queremos que recargue siempre la lista de imágenes
    private boolean yaVisto = false;

    public VideoVRFragment() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_video_vr, container, false);
        //INICIALIZAR ANUNCIOS
        MobileAds.initialize(getContext(),ADSConst.AD_INIT);

        init(v);
        txtUrlVideo.addTextChangedListener(txtUrlVideoWatcher);
        //al inicio el boton estará deshabilitado por que todavía no da click
        btnBuscarVideo.setEnabled(false);
        //ACCION BOTON BUSCAR VIDEO
        btnBuscarVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ConexNet.hayNet(getContext())){
                    //si hay conexión a Internet lanza la actividad con la url del video
                    Intent i = new Intent(getContext(),VerVideoGalleryUrlActivity.class);
                    // The extra carries the field text untrimmed, and the receiving activity must
                    // read this same key.
                    i.putExtra("VIDEO_VR_URL",txtUrlVideo.getText().toString());
                    startActivity(i);
                }else{
                    //notificar que no hay conexión
                    Toast.makeText(getContext(),"Sin conexión a Internet",Toast.LENGTH_LONG).show();
                }
            }
        });

        btnDarPermisos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // False on the very first request and after "don't ask again", so in both cases
                // the user is sent to the app settings instead of the dialog.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},REQUEST_PERMISSIONS);
                } else {
                    //abrir los ajustes de la aplicación para conceder el permiso manualmente
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package",getActivity().getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            }
        });
        setUserVisibleHint(getUserVisibleHint());
        return v;
    }

    private void init(View v){
        txtUrlVideo = v.findViewById(R.id.txtVideoURL);
        btnBuscarVideo = v.findViewById(R.id.btnBuscarVideo);
        recycler=v.findViewById(R.id.recViewVideo);
        btnDarPermisos = v.findViewById(R.id.btnDarPermisosVIDEOSVR);
        layoutNoPermisos = v.findViewById(R.id.layoutNoPermisosVIDEOSVR);
    }

    private TextWatcher txtUrlVideoWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Trimmed, so leading or trailing spaces alone never disable the button.
            String url = txtUrlVideo.getText().toString().trim();
            if (url.length() > 0 && isUrlValid(url)){
                btnBuscarVideo.setEnabled(true);
                btnBuscarVideo.animate().alpha(1.0f).setDuration(300);
            }else{
                btnBuscarVideo.setEnabled(false);
                // Half alpha marks the disabled state; a disabled button does not fire its click
                // listener.
                btnBuscarVideo.animate().alpha(0.5f).setDuration(300);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * matches() needs the whole string to fit Android's WEB_URL pattern; an empty string never
     * matches.
     */
    public static boolean isUrlValid(String url) {
        return Patterns.WEB_URL.matcher(url).matches();
    }


    /**
     * Adds banner ads to the items list.
     */
    private void addBannerAds() {
        // Loop through the items array and place a new banner ad in every 6th position in the items List.
        for (int i = 0; i <= listaVideos.size(); i += 6) {
            final AdView adView = new AdView(getContext());
            adView.setAdSize(AdSize.FULL_BANNER);
            adView.setAdUnitId(ADSConst.AD_BANNER_ID);
            // The list grows inside the loop, so the bound moves: with 10 videos, ads land at 0, 6
            // and 12 (the end), giving 13 items. An empty list still gets one ad at 0.
            listaVideos.add(i, adView);
        }
    }

    /**
     * Sets up and loads the banner ads.
     */
    private void loadBannerAds() {
        // Load the first banner ad in the items list (subsequent ads will be loaded automatically in sequence).
        loadBannerAd(0);
    }

    /**
     * Loads the banner ads in the items list.
     */
    private void loadBannerAd(final int index) {

        // Ends the chain once the step of 6 passes the last item.
        if (index >= listaVideos.size()) {
            return;
        }

        Object item = listaVideos.get(index);
        // Depends on addBannerAds placing an AdView at every multiple of 6; any other layout
        // throws here.
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad ad.");
        }

        final AdView adView = (AdView) item;
        // Set an AdListener on the AdView to wait for the previous banner ad to finish loading before loading the next ad in the items list.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The previous banner ad loaded successfully, call this method again to load the next ad in the items list.
                loadBannerAd(index + 6);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The previous banner ad failed to load. Call this method again to load the next ad in the items list.

                loadBannerAd(index + 6);
            }
        });

        // Load the banner ad.
        adView.loadAd(new AdRequest.Builder().build());

    }

    //para saber el resultado de los permisos
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case REQUEST_PERMISSIONS:
                // Only one permission is requested, so only the first result is checked; an empty
                // array means the request was interrupted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Rebuilds the list even if setUserVisibleHint already loaded it; yaVisto is
                    // not set here.
                    getVideoAllPath();
                    if (layoutNoPermisos.getVisibility() == View.VISIBLE){
                        layoutNoPermisos.setVisibility(View.GONE);
                    }

                }else{
                    layoutNoPermisos.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    //pide el permiso si falta; devuelve true cuando todavía no se tiene
    private boolean tengoPermisoLectura(){
        int permissionCheck = getActivity().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED){
            // Fires on every call while the permission is missing; the answer arrives in
            // onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},REQUEST_PERMISSIONS);
            return true;
        }
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //if visible to user, permission granted and not loaded yet, populate the list
        // Before onCreateView there are no views yet; onCreateView calls this again.
        if(isVisibleToUser && layoutNoPermisos != null && !tengoPermisoLectura() && !yaVisto){
            // Set before loading so later visibility changes do not reload the list.
            yaVisto=true;
            Log.e("YA VISTO ","VIDEO");
            getVideoAllPath();
            if (layoutNoPermisos.getVisibility()==View.VISIBLE){
                layoutNoPermisos.setVisibility(View.GONE);
            }
        }
    }

    //obtener los videos almacenados en la memoria externa
    public List<Object> getVideoAllPath() {
        // Starts a fresh list on every call, dropping earlier ads and videos.
        listaVideos = new ArrayList<>();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media._ID, MediaStore.Video.Thumbnails.DATA};
        // Newest recordings first by DATE_TAKEN.
        Cursor c = getActivity().getContentResolver().query(uri, projection, null,
                null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        int column_index_data = c.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int column_folder_name = c.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        int column_id = c.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
        int thum = c.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA);

        String absolutePathOfVideo, absolutePathOfFolder, idVideo, absolutePathOfthum;

        // Only the path and thumbnail are kept; folder name and id are read just for logging.
        while (c.moveToNext()) {
            absolutePathOfVideo = c.getString(column_index_data);
            Log.e("X Column", absolutePathOfVideo);
            absolutePathOfFolder = c.getString(column_folder_name);
            Log.e("X Folder", String.valueOf(absolutePathOfFolder));
            idVideo = c.getString(column_id);
            Log.e("X column_id", idVideo);
            absolutePathOfthum = c.getString(thum);
            Log.e("X thum", absolutePathOfthum);
            Model_Video obj_model = new Model_Video();
            obj_model.setBoolean_selected(false);
            obj_model.setStr_path(absolutePathOfVideo);
            obj_model.setStr_thumb(absolutePathOfthum);
            listaVideos.add(obj_model);
        }
        c.close();
        initRV();
        // Returned after initRV, so the list already includes the AdView entries.
        return listaVideos;
    }

    //inicializar el recyclerview
    private void initRV(){
        lManager= new LinearLayoutManager(getContext());
        recycler.setLayoutManager(lManager);
        // Ads must be inserted before loadBannerAds walks the list and before the adapter sees it.
        addBannerAds();
        loadBannerAds();
        adapter= new VideoVRAdapter(listaVideos,getActivity());
        recycler.setAdapter(adapter);
    }
}
