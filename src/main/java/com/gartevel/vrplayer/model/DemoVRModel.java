/*
 * Holds one demo entry: a name, an int image value, a media URL and an optional source URL. It has
 * only getters, so it stays unchanged after construction, and it is Serializable so it can be
 * passed between components.
 */
package com.gartevel.vrplayer.model;

import android.support.annotation.Nullable;

import java.io.Serializable;

public class DemoVRModel implements Serializable{
    private String nombre;
    private int imagen;
    //la url de la imagen o video
    private String url;
    //la url del texto original
    private String urlFrom;

    /**
     * urlFrom may be null, and getUrlFrom then returns null, so callers must check it.
     */
    public DemoVRModel(String nombre, int imagen, String url, @Nullable String urlFrom) {
        this.nombre = nombre;
        this.imagen = imagen;
        this.url = url;
        this.urlFrom = urlFrom;
    }

    public String getNombre() {
        return nombre;
    }

    public int getImagen() {
        return imagen;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlFrom() {
        return urlFrom;
    }
}
