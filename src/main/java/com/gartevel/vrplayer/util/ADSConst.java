package com.gartevel.vrplayer.util;

public class ADSConst {
    //esto es necesario para las solicitudes de anuncios
    public static final String AD_INIT = "YOUR_ADMOB_APP_ID";
    /**
     * Unit id given to every banner AdView the video list inserts.
     */
    public static final String AD_BANNER_ID = "YOUR_BANNER_AD_UNIT_ID";
    public static final String AD_ID_VIDEO_BONIFICADO = "YOUR_REWARDED_AD_UNIT_ID";
}
