/*
 * Builds a vertical list of 33 image entries with banner ads mixed in, and shows it in a
 * RecyclerView. onCreateView fills listaImagenes, starts the mobile ads SDK and calls init. init
 * sets up the RecyclerView, inserts an AdView at every sixth slot of that same list, starts
 * loading the ads and then gives the mixed list to the adapter. The ads load one at a time: each
 * ad's listener starts the load of the ad six slots further on, whether the previous load worked
 * or failed.
 */
package com.gartevel.vrplayer.demofragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.gartevel.vrplayer.R;
import com.gartevel.vrplayer.demofragments.imgadapter.DemoIMGAdapter;
import com.gartevel.vrplayer.model.DemoVRModel;

import java.util.ArrayList;
import java.util.List;

public class DemoImagenFragment extends Fragment {

    private RecyclerView recycler;
    private RecyclerView.LayoutManager lManager;
    private DemoIMGAdapter adapter;
    /**
     * Holds DemoVRModel entries and AdView objects in one list, which is why it is typed
     * List<Object>; addBannerAds changes it in place after it is built.
     */
    private List<Object> listaImagenes;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.demo_imagen_fragment, container, false);
        // The list must exist before init, because addBannerAds inserts into it and the adapter is
        // built from it.
        listaImagenes = getListaImagenes();
        // Runs before init, so the SDK is started before any AdView is created or loaded.
        MobileAds.initialize(getContext(),"ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        init(view);
        return view;
    }


    private void init(View view) {

        recycler = view.findViewById(R.id.recViewDemoImagen);
        // Tells the RecyclerView that changes to its items do not change its own size, so it can
        // skip relayout when items change.
        recycler.setHasFixedSize(true);
        lManager = new LinearLayoutManager(getContext());
        recycler.setLayoutManager(lManager);

        // Order matters here: loadBannerAd(0) expects an AdView at index 0, so running it before
        // addBannerAds would throw ClassCastException on the first DemoVRModel.
        addBannerAds();
        loadBannerAds();

        // The adapter is created only after the ads are inserted, so it gets all 40 items (33
        // entries plus 7 ads).
        adapter = new DemoIMGAdapter(listaImagenes,getActivity());
        recycler.setAdapter(adapter);

    }

    /**
     * Returns a new list of 33 DemoVRModel entries, each with a label, a drawable, a remote image
     * URL and a last argument that is either null or a link string.
     */
    private List<Object> getListaImagenes() {
        List<Object> listOfImg = new ArrayList<>();

        // Each explicit index equals the list's current size, so every add appends; an index past
        // the size would throw IndexOutOfBoundsException.
        listOfImg.add(0,new DemoVRModel("IMG_1", R.drawable.r1, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F1.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null));
        listOfImg.add(1,new DemoVRModel("IMG_2", R.drawable.r2, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F2.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null));
        listOfImg.add(2,new DemoVRModel("IMG_3", R.drawable.r3, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F3.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null));
        listOfImg.add(3,new DemoVRModel("IMG_4", R.drawable.r4, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F4.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null));
        listOfImg.add(4,new DemoVRModel("IMG_5", R.drawable.r5, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F5.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null));
        listOfImg.add(5,new DemoVRModel("IMG_6", R.drawable.r6, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F6.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null));
        listOfImg.add(6,new DemoVRModel("IMG_7", R.drawable.r7, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F7.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null));
        listOfImg.add(7,new DemoVRModel("IMG_8", R.drawable.r8, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F8.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null));
        listOfImg.add(8,new DemoVRModel("IMG_9", R.drawable.r9, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F9.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null));
        listOfImg.add(9,new DemoVRModel("IMG_10", R.drawable.r10, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F10.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null));
        listOfImg.add(10,new DemoVRModel("IMG_11", R.drawable.r11, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F11.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null));
        listOfImg.add(11,new DemoVRModel("IMG_12", R.drawable.r12, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F12.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null));
        listOfImg.add(12,new DemoVRModel("IMG_13", R.drawable.r13, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F13.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null));
        listOfImg.add(13,new DemoVRModel("IMG_14", R.drawable.r14, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F14.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null));
        listOfImg.add(14,new DemoVRModel("IMG_15", R.drawable.r15, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F15.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null));
        listOfImg.add(15,new DemoVRModel("IMG_16", R.drawable.r16, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F16.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null));
        listOfImg.add(16,new DemoVRModel("IMG_17", R.drawable.r17, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F17.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null));
        listOfImg.add(17,new DemoVRModel("IMG_18", R.drawable.r18, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F18.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null));
        listOfImg.add(18,new DemoVRModel("IMG_19", R.drawable.r19, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F19.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null));
        listOfImg.add(19,new DemoVRModel("IMG_20", R.drawable.r20, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F20.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null));
        listOfImg.add(20,new DemoVRModel("IMG_21", R.drawable.r21, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F21.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null));
        listOfImg.add(21,new DemoVRModel("IMG_22", R.drawable.r22, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F22.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null));
        listOfImg.add(22,new DemoVRModel("IMG_23", R.drawable.r23, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F23.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", "https://pixexid.com"));
        listOfImg.add(23,new DemoVRModel("IMG_24", R.drawable.r24, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F24.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", "https://pixexid.com"));
        listOfImg.add(24,new DemoVRModel("IMG_25", R.drawable.r25, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F25.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null));
        listOfImg.add(25,new DemoVRModel("IMG_26", R.drawable.r26, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F26.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", "https://pixexid.com"));
        listOfImg.add(26,new DemoVRModel("IMG_27", R.drawable.r27, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F27.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", "https://pixexid.com"));
        listOfImg.add(27,new DemoVRModel("IMG_28", R.drawable.r28, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F28.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", "https://pixexid.com"));
        listOfImg.add(28,new DemoVRModel("IMG_29", R.drawable.r29, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F29.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", "https://pixexid.com"));
        listOfImg.add(29,new DemoVRModel("IMG_30", R.drawable.r30, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F30.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", "https://pixexid.com"));
        listOfImg.add(30,new DemoVRModel("IMG_31", R.drawable.r31, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F31.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", "https://pixexid.com"));
        listOfImg.add(31,new DemoVRModel("IMG_32", R.drawable.r32, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F32.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", "https://pixexid.com"));
        listOfImg.add(32,new DemoVRModel("IMG_33", R.drawable.r33, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/imagenes%2F33.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", "https://pixexid.com"));

        return listOfImg;
    }

    /**
     * Inserts a FULL_BANNER AdView at indices 0, 6, 12 and so on. The bound uses the list's
     * growing size, and <= allows an insert at the very end. With 33 entries, ads go in at 0, 6,
     * 12, 18, 24, 30 and 36, and the size grows from 33 to 40. The loop stops at i = 42, because
     * 42 > 40.
     */
    private void addBannerAds() {
        // Loop through the items array and place a new banner ad in every 6th position in the items List.
        for (int i = 0; i <= listaImagenes.size(); i += 6) {
            final AdView adView = new AdView(getContext());
            adView.setAdSize(AdSize.FULL_BANNER);
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            // Each insert pushes later items right by one. With a step of six, each ad is
            // therefore followed by five entries; the last ad at 36 has only three entries after
            // it.
            listaImagenes.add(i, adView);
        }
    }

    /**
     * Starts a chain of loads at index 0 rather than loading every ad at once; the listener
     * callbacks keep the chain going.
     */
    private void loadBannerAds() {
        // Load the first banner ad in the items List.
        loadBannerAd(0);
    }

    /**
     * Loads the ad at index, then, from its listener, the ad at index + 6. The step must match the
     * spacing used in addBannerAds, or the instanceof check below fails.
     */
    private void loadBannerAd(final int index) {

        // Ends the chain. With 40 items, the loads run at 0, 6, 12, 18, 24, 30 and 36, and the
        // call for index 42 returns here.
        if (index >= listaImagenes.size()) {
            return;
        }

        Object item = listaImagenes.get(index);
        if (!(item instanceof AdView)) {
            // Thrown when the item at a multiple of six is not an AdView, for example if the list
            // is changed between insertion and loading.
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad ad.");
        }

        final AdView adView = (AdView) item;

        // Set an AdListener on the AdView to wait for the previous banner ad to finish loading before
        // loading the next ad in the items List.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Calling loadBannerAd here means the next load starts only after this ad has
                // finished, so no two loads in the chain overlap.
                super.onAdLoaded();
                // The previous banner ad loaded successfully, call this method again to load the next
                // ad in the items List.
                loadBannerAd(index + 6);
            }

            // A failed load also moves the chain on by six, so one failing ad does not stop the
            // ads after it from loading.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The previous banner ad failed to load. Call this method again to load the next ad in the
                // items List.
                loadBannerAd(index + 6);
            }
        });

        // Load the banner ad.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
