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
import com.gartevel.vrplayer.demofragments.videoadapter.DemoVIDEOAdapter;
import com.gartevel.vrplayer.model.DemoVRModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Same layout as the image demo: an ad first and after every five videos, in one List<Object>
 * passed to the adapter.
 */
public class DemoVideoFragment extends Fragment {

    private RecyclerView recycler;
    private RecyclerView.LayoutManager lManager;
    private DemoVIDEOAdapter adapter;
    private List<Object> listaVideos;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.demo_video_fragment, container, false);
        listaVideos = getListaVideos();
        MobileAds.initialize(getContext(),"ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        init(view);
        return view;
    }

    /**
     * Ads are inserted before the adapter is created, and loading starts at index 0, where the
     * first ad is always placed.
     */
    private void init(View view) {

        recycler = view.findViewById(R.id.recViewDemoVideo);
        recycler.setHasFixedSize(true);
        lManager = new LinearLayoutManager(getContext());
        recycler.setLayoutManager(lManager);

        addBannerAds();
        loadBannerAds();

        adapter = new DemoVIDEOAdapter(listaVideos,getActivity());
        recycler.setAdapter(adapter);
    }

    /**
     * Returns a mutable list, since addBannerAds inserts into it afterwards.
     */
    private List<Object> getListaVideos() {

        List<Object> listOfVideos = new ArrayList<>();

        listOfVideos.add(0, new DemoVRModel("VIDEO_1", R.drawable.video_vr_img, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/videos%2FVideo_1.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN", null));
        listOfVideos.add(1, new DemoVRModel("VIDEO_2", R.drawable.video_vr_img, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/videos%2FVideo_2.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN", null));
        listOfVideos.add(2, new DemoVRModel("VIDEO_3", R.drawable.video_vr_img, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/videos%2FVideo_3.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN", null));

        // With 3 models, only one ad is inserted, at 0, giving 4 items. The next step, i = 6,
        // exceeds the size of 4.
        return listOfVideos;
    }

    /**
     * The bound is re-read after each insert. An ad goes at index == size only when the model
     * count is a multiple of five.
     */
    private void addBannerAds() {
        // Loop through the items array and place a new banner ad in every 6th position in the items List.
        for (int i = 0; i <= listaVideos.size(); i += 6) {
            final AdView adView = new AdView(getContext());
            adView.setAdSize(AdSize.FULL_BANNER);
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            listaVideos.add(i, adView);
        }
    }

    private void loadBannerAds() {
        // Load the first banner ad in the items List.
        loadBannerAd(0);
    }

    /**
     * Each ad's outcome, loaded or failed, starts the load at index + 6. The chain stops once the
     * index passes the list size; here that is after the single ad.
     */
    private void loadBannerAd(final int index) {

        if (index >= listaVideos.size()) {
            return;
        }

        Object item = listaVideos.get(index);
        // The step of 6 must match addBannerAds, otherwise this throws on a model item.
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad ad.");
        }

        final AdView adView = (AdView) item;

        // Set an AdListener on the AdView to wait for the previous banner ad to finish loading before
        // loading the next ad in the items List.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The previous banner ad loaded successfully, call this method again to load the next
                // ad in the items List.
                loadBannerAd(index + 6);
            }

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
