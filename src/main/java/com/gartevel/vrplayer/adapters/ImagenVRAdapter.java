package com.gartevel.vrplayer.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.gartevel.vrplayer.R;
import com.gartevel.vrplayer.demofragments.imgadapter.DemoIMGAdapter;
import com.gartevel.vrplayer.vista.imagegalleryurl.VerImgGalleryUrlActivity;

import java.util.List;

/**
 * The device's images: a banner row at every sixth position, as in the demo list, and a row with
 * the image's thumbnail for each path. A tap opens the image in VerImgGalleryUrlActivity.
 */
public class ImagenVRAdapter extends DemoIMGAdapter {

    private List<Object> listaDatos;
    protected Activity mainContext;

    public ImagenVRAdapter(List<Object> listaModel, Activity context) {
        super(listaModel, context);
        listaDatos = listaModel;
        mainContext = context;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Object item = listaDatos.get(position);
        // Las filas de anuncios se llenan como en la lista de demos
        if (item instanceof AdView) {
            super.onBindViewHolder(holder, position);
            return;
        }
        Glide.with(mainContext).load(getMiniatura(item)).into((ImageView) holder.itemView.findViewById(R.id.img));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainContext.startActivity(getIntentVer(item));
            }
        });
    }

    // La miniatura de la fila: la propia imagen
    protected String getMiniatura(Object item) {
        return (String) item;
    }

    // Sin el extra de origen VerImgGalleryUrlActivity toma la ruta como venida de la lista
    protected Intent getIntentVer(Object item) {
        Intent intent = new Intent(mainContext, VerImgGalleryUrlActivity.class);
        intent.putExtra(VerImgGalleryUrlActivity.KEY_IMG_GALLRY_URL, (String) item);
        return intent;
    }
}
