/*
 * Shows video demos and banner ads in one RecyclerView, using a list in which every position
 * divisible by six holds an AdView and the other positions hold DemoVRModel entries.
 * getItemViewType derives the row kind from the position, onCreateViewHolder inflates the card for
 * that kind, and onBindViewHolder casts the entry accordingly. A tap on a demo row starts
 * VerDemosVIDEOActivity with the demo URL under "VIDEO_URL" when ConexNet.hayNet reports a
 * connection, and otherwise shows a long toast.
 */
package com.gartevel.vrplayer.demofragments.videoadapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.gartevel.vrplayer.R;
import com.gartevel.vrplayer.model.DemoVRModel;
import com.gartevel.vrplayer.util.ConexNet;
import com.gartevel.vrplayer.vista.VerDemosVIDEOActivity;

import java.util.List;

public class DemoVIDEOAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //GoogleAds
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    /**
     * Any view type other than MENU_ITEM_VIEW_TYPE is inflated as a banner card.
     */
    private static final int BANNER_AD_VIEW_TYPE = 1;

    /**
     * Shared with the caller, not copied; its order must match getItemViewType or the casts in
     * onBindViewHolder throw ClassCastException.
     */
    private List<Object> listaDatos;
    private Activity mainContext;

    public DemoVIDEOAdapter(List<Object> listaModel, Activity context){
        mainContext=context;
        listaDatos=listaModel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType){
            case MENU_ITEM_VIEW_TYPE:
                View vista = LayoutInflater.from(parent.getContext()).inflate(R.layout.imagen_items,parent,false);
                return new ImagenViewHolder(vista);
            case BANNER_AD_VIEW_TYPE:
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_banner_ad_item, parent, false);
                return new AdViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case MENU_ITEM_VIEW_TYPE:
                final ImagenViewHolder imagenViewHolder = (ImagenViewHolder) holder;
                final DemoVRModel demoVRModel = (DemoVRModel) listaDatos.get(holder.getAdapterPosition());
                holder.itemView.setTag(demoVRModel);
                // The image value becomes an Integer, which Glide treats as a drawable resource
                // id; the request follows mainContext's lifecycle.
                Glide.with(mainContext).load(Integer.valueOf(demoVRModel.getImagen())).into(imagenViewHolder.imageView);
                // Replaced on every bind, so a recycled row never keeps the listener of the demo
                // it showed before.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(ConexNet.hayNet(mainContext)){
                            Intent intent = new Intent(mainContext, VerDemosVIDEOActivity.class);
                            intent.putExtra("VIDEO_URL",demoVRModel.getUrl());
                            mainContext.startActivity(intent);
                        }else{
                            Toast.makeText(mainContext, "Sin conexi\u00f3n a Internet", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                break;

            case BANNER_AD_VIEW_TYPE:
                AdViewHolder bannerHolder = (AdViewHolder) holder;
                AdView adView = (AdView) listaDatos.get(position);
                ViewGroup adCardView = (ViewGroup) bannerHolder.itemView;
                // Recycled cards can still contain a previous banner; emptying them first leaves
                // exactly one.
                if (adCardView.getChildCount() > 0) {
                    adCardView.removeAllViews();
                }
                // addView throws IllegalStateException for a view that already has a parent, so
                // the AdView is removed from its old card first.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                // Add the banner ad to the ad view.
                adCardView.addView(adView);

                break;

            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return listaDatos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 12 % 6 == 0 gives a banner, 13 % 6 == 1 gives a demo row.
        return (position % 6 == 0)? BANNER_AD_VIEW_TYPE : MENU_ITEM_VIEW_TYPE;
    }

    /**
     * Carries only the card; its AdView is swapped in during onBindViewHolder.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View adView) {
            super(adView);
        }
    }

    static class ImagenViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        private ImagenViewHolder(View view){
            super(view);
            imageView = view.findViewById(R.id.img);
        }
    }
}
