/*
 * Read-only holder filled once through the constructor with an int image value, nombreCarpeta and
 * nrItems. nrItems is kept as a String, so any numeric use needs parsing by the caller.
 */
package com.gartevel.vrplayer.model;

public class GalleryIMGModel {
    private int imagen;
    private String nombreCarpeta;
    private String nrItems;

    public GalleryIMGModel(int imagen, String nombreCarpeta, String nrItems) {
        this.imagen = imagen;
        this.nombreCarpeta = nombreCarpeta;
        this.nrItems = nrItems;
    }

    public int getImagen() {
        return imagen;
    }

    public String getNombreCarpeta() {
        return nombreCarpeta;
    }

    public String getNrItems() {
        return nrItems;
    }
}
