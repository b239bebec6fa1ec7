/*
 * Shows the device's stored images with banner ads interleaved, and opens a gallery viewer for a
 * typed URL. A text watcher enables the search button only for a non-empty URL that
 * VideoVRFragment.isUrlValid accepts. When the fragment becomes visible with read permission
 * granted, or when permission is granted later, getAllShownImagesPath reads image paths from
 * MediaStore into listaImagenes, and init inserts an AdView at every sixth index, starts loading
 * the ads one by one and gives the same list to ImagenVRAdapter. Without permission a layout
 * offers either a new request or the app's system settings page.
 */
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
import com.gartevel.vrplayer.adapters.ImagenVRAdapter;
import com.gartevel.vrplayer.util.ConexNet;
import com.gartevel.vrplayer.vista.imagegalleryurl.VerImgGalleryUrlActivity;

import java.util.ArrayList;
import java.util.List;

public class ImagenVRFragment extends Fragment {
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_READ_STORAGE = 100;
    //GOOGLE ADS CONSTANTE
    public static final int ITEMS_PER_AD = 6;

    private View layoutNoPermisos;
    private ImageButton btnBuscarIMG;
    private TextInputEditText txtUrlIMG;
    private RecyclerView recycler;
    private Button btnDarPermisos;
    //VARIABLES DE RECYCLERVIEW
    private RecyclerView.LayoutManager lManager;
    private ImagenVRAdapter adapter;
    /**
     * Holds String file paths mixed with AdView objects; getAllShownImagesPath replaces it with a
     * new list, and the adapter receives this same list.
     */
    private List<Object> listaImagenes;
    // Evita cargar la lista de imagenes mas de una vez
    private boolean yaVisto=false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_imagen_vr, container, false);
        //LLAmaos al contexto para iniciar SDK GoogleAds
        MobileAds.initialize(getContext(), "ca-app-pub-0000000000000000~0000000000");
        init(view);
        txtUrlIMG.addTextChangedListener(txtUrlIMGWatcher);
        // Disabled from the start to match the empty field; the watcher enables it later.
        btnBuscarIMG.setEnabled(false);
        btnBuscarIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks connectivity only on click, so a URL typed offline still enables the
                // button.
                if(ConexNet.hayNet(getContext())) {
                    Intent intent = new Intent(getContext(), VerImgGalleryUrlActivity.class);
                    intent.putExtra("kegIMGGalleryUrl", txtUrlIMG.getText().toString());
                    intent.putExtra("kegIMGVRFrom", "BTN");
                    startActivity(intent);
                }else{
                    Toast.makeText(getContext(), "Sin conexión a Internet", Toast.LENGTH_LONG).show();
                }
            }
        });

        btnDarPermisos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //PREGUNTAMOS SI SE NOS DEBE MOSTRAR UNA RAZON DE LOS PERMISOS
                if(ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE))
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_READ_STORAGE);
                else{
                    // When the system will not show a rationale, for example after the user chose
                    // not to be asked again, a new request would return at once, so the app's
                    // details page in Settings is opened instead.
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                    startActivity(intent);
                }
            }
        });
        setUserVisibleHint(getUserVisibleHint());
        return view;
    }

    private void init(View view){
        txtUrlIMG=view.findViewById(R.id.txtIMGURL);
        btnBuscarIMG=view.findViewById(R.id.btnBuscarIMG);
        recycler=view.findViewById(R.id.recViewImagen);
        btnDarPermisos=view.findViewById(R.id.btnDarPermisosIMGVR);
        layoutNoPermisos=view.findViewById(R.id.layoutNoPermisosIMGVR);
    }

    /**
     * Returns true when read access is missing, after requesting it, and false when it is already
     * granted, so callers negate it to mean granted.
     */
    private boolean tengoPermisoLectura(){
        if(getActivity().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_READ_STORAGE);
            return true;
        }
        return false;
    }


    private TextWatcher txtUrlIMGWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {

        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        // Trims before checking, so a field of spaces counts as empty; the alpha animation shows
        // the enabled state.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String texto = txtUrlIMG.getText().toString().trim();
            if(texto.length()>0 && VideoVRFragment.isUrlValid(texto)){
                btnBuscarIMG.setEnabled(true);
                btnBuscarIMG.animate().alpha(1).setDuration(300);
            }else{
                btnBuscarIMG.setEnabled(false);
                btnBuscarIMG.animate().alpha(0.5f).setDuration(300);
            }
        }

    };

    /**
     * The bound is read again after each insert, so the list grows during the loop. Example with
     * 10 paths: ads go to 0 (size 11), 6 (size 12) and 12, equal to size, so at the end (size 13);
     * 18 then exceeds 13. An empty list still gets one ad at 0.
     */
    private void addBannerAds(){
        for (int i = 0; i <= listaImagenes.size(); i += ITEMS_PER_AD) {
            final AdView adView = new AdView(getContext());
            adView.setAdSize(AdSize.FULL_BANNER);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            listaImagenes.add(i, adView);
        }
    }

    // Sets the loading state for the banner ads.
    private void loadBannerAds() {
        loadBannerAd(0);
    }

    // Determines the index of content or banner ad and handles loading
    // of the ad.
    private void loadBannerAd(final int index) {
        // Ends the chain once the step of ITEMS_PER_AD passes the last index.
        if (index >= listaImagenes.size()) return;
        Object item = listaImagenes.get(index);
        // Requires addBannerAds to have put an AdView at every multiple of ITEMS_PER_AD; init runs
        // it first.
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index +
                    " to be a banner ad ad.");
        }
        final AdView adView = (AdView) item;
        // The next ad is requested only after this one loads or fails, so ads load one at a time
        // in list order.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // list the remaining ads, even if any of the before
                // ads failed to load.
                loadBannerAd(index + ITEMS_PER_AD);
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // list the remaining ads, even if any of the before
                // ads failed to load.
                loadBannerAd(index + ITEMS_PER_AD);
            }
        });
        // Load the banner content.
        adView.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Asks MediaStore for every external image, newest first by the date taken, and reads only the
     * file path column. It rebuilds the list and then init sets up the RecyclerView around it.
     */
    private List<Object> getAllShownImagesPath() {
        listaImagenes = new ArrayList<>();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = { MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null,
                null, "datetaken DESC");
        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        while (cursor.moveToNext()) {
            String absoluteImagePath = cursor.getString(column_index_data);
            listaImagenes.add(absoluteImagePath);
        }
        cursor.close();
        init();
        Log.e("XXX ",""+listaImagenes.size());
        return listaImagenes;
    }

    /**
     * Order matters: ads must be in the list before loadBannerAds walks it, and the adapter gets
     * the list with the ads already in place.
     */
    private void init(){
        lManager = new LinearLayoutManager(getContext());
        recycler.setLayoutManager(lManager);
        addBannerAds();
        loadBannerAds();
        adapter=new ImagenVRAdapter(listaImagenes, getActivity());
        recycler.setAdapter(adapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==REQUEST_PERMISSION_READ_STORAGE){
            // An empty result array, as when the request is cancelled, counts as a denial and
            // shows the no-permission layout.
            if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                getAllShownImagesPath();
                if(layoutNoPermisos.getVisibility()==View.VISIBLE)
                    layoutNoPermisos.setVisibility(View.GONE);
            }else{
                layoutNoPermisos.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The permission check runs first on every visible call, so a missing permission is
        // requested again each time. Loading happens at most once per instance here, and only when
        // access is already granted. Otherwise loading waits for onRequestPermissionsResult.
        // Before onCreateView there are no views yet; onCreateView calls this again.
        if (isVisibleToUser && layoutNoPermisos != null && !tengoPermisoLectura() && !yaVisto) {
            yaVisto=true;
            Log.e("YA VISTO ","IMAGEN");
            getAllShownImagesPath();
            // A denial may have shown the no-permission layout earlier; a successful load hides
            // it.
            if(layoutNoPermisos.getVisibility()==View.VISIBLE)
                layoutNoPermisos.setVisibility(View.GONE);
        }
    }
}
