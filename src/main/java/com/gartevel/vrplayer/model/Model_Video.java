/*
 * A plain holder for one device video, filled by whoever lists the videos; VideoVRAdapter reads
 * the path to play and the thumbnail path to show.
 */
package com.gartevel.vrplayer.model;

/**
 * A device video row: its path and its thumbnail's path.
 */
public class Model_Video {
    private String str_path;
    private String str_thumb;
    private boolean boolean_selected;

    /**
     * Returns null until setStr_path has been called.
     */
    public String getStr_path() {
        return str_path;
    }

    public void setStr_path(String str_path) {
        this.str_path = str_path;
    }

    public String getStr_thumb() {
        return str_thumb;
    }

    public void setStr_thumb(String str_thumb) {
        this.str_thumb = str_thumb;
    }

    public void setBoolean_selected(boolean boolean_selected) {
        this.boolean_selected = boolean_selected;
    }
}
