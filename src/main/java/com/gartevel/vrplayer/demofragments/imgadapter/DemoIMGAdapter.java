/*
 * Feeds a RecyclerView from one mixed list in which banner AdViews sit at positions 0, 6, 12 and
 * so on, and DemoVRModel entries fill the rest. getItemViewType picks the row kind from the
 * position alone, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the
 * list entry to that kind, so the list must follow the same modulo rule. Tapping a demo row opens
 * VerDemosIMGActivity with the demo's URL, name and source URL, but only when ConexNet.hayNet
 * reports a connection.
 */
package com.gartevel.vrplayer.demofragments.imgadapter;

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
import com.gartevel.vrplayer.vista.VerDemosIMGActivity;

import java.util.List;

public class DemoIMGAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row kinds from getItemViewType; onCreateViewHolder treats any unknown value as a banner.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int BANNER_AD_VIEW_TYPE = 1;

    /**
     * Kept by reference, not copied; an entry whose type does not match the kind its position
     * implies fails with a ClassCastException in onBindViewHolder.
     */
    private List<Object> listaDatos;
    private Activity mainContext;

    public DemoIMGAdapter(List<Object> listaModel, Activity context){
        this.mainContext=context;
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
                // Integer.valueOf boxes the model's image value, and Glide loads an Integer as a
                // drawable resource id; Glide.with(Activity) ties the request to that activity's
                // lifecycle.
                Glide.with(mainContext).load(Integer.valueOf(demoVRModel.getImagen())).into(imagenViewHolder.imageView);
                // Each bind sets a new listener over the old one, so a recycled row always opens
                // the demo it currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ConexNet.hayNet(mainContext)) {
                            Intent intent = new Intent(mainContext.getBaseContext(), VerDemosIMGActivity.class);
                            intent.putExtra("DEMO_IMG_URL_FB", demoVRModel.getUrl());
                            intent.putExtra("DEMO_IMG_NOMBRE_FB", demoVRModel.getNombre());
                            intent.putExtra("DEMO_IMG_URL_WEB", demoVRModel.getUrlFrom());
                            mainContext.startActivity(intent);
                        } else {
                            Toast.makeText(mainContext, "Sin conexi\u00f3n a Internet", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                break;

            case BANNER_AD_VIEW_TYPE:
                AdViewHolder bannerHolder = (AdViewHolder) holder;
                AdView adView = (AdView) listaDatos.get(position);
                ViewGroup adCardView = (ViewGroup) bannerHolder.itemView;
                // A recycled ad card may still hold the AdView of an earlier position; clearing it
                // keeps one banner per card.
                if (adCardView.getChildCount() > 0) {
                    adCardView.removeAllViews();
                }
                // A View can have only one parent, and addView throws IllegalStateException
                // otherwise, so the AdView is first detached from the card that last showed it.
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
        // Example: positions 0 and 6 give banners, while position 7 gives 7 % 6 = 1, a demo row.
        return (position % 6 == 0)? BANNER_AD_VIEW_TYPE : MENU_ITEM_VIEW_TYPE;
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View adView) {
            super(adView);
        }
    }

    /**
     * Looks up R.id.img once per inflated row so binding reuses it.
     */
    static class ImagenViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        private ImagenViewHolder(View view){
            super(view);
            imageView = view.findViewById(R.id.img);
        }
    }
}
