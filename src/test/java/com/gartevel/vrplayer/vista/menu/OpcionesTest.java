/*
 * Tests the option screens under Robolectric. The settings radio buttons must change the inputType
 * that a freshly opened image viewer hands to VrPanoramaView, and must still be checked when
 * settings opens again. The rewarded-video screen must add the ad's reward to both the stored
 * balance and its label. Help must show both example images, and the info screen must show the app
 * name as its first content view.
 */
package com.gartevel.vrplayer.vista.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gartevel.vrplayer.AppHost;
import com.gartevel.vrplayer.R;
import com.gartevel.vrplayer.util.PrefDiamantes;
import com.gartevel.vrplayer.vista.imagegalleryurl.VerImgGalleryUrlActivity;
import com.gartevel.vrplayer.vista.menu.opciones.AjustesActivity;
import com.gartevel.vrplayer.vista.menu.opciones.AyudaActivity;
import com.gartevel.vrplayer.vista.menu.opciones.InfoDeLaAppActivity;
import com.gartevel.vrplayer.vista.menu.opciones.VideoBonificadoActivity;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OpcionesTest extends AppHost {

    /**
     * Opens the gallery viewer on a JPEG in the cache folder and returns the inputType it passed
     * to VrPanoramaView.loadImageFromBitmap, so each call reads the settings as they are saved at
     * that moment.
     */
    private static int inputTypeOfAnImage() throws Exception {
        Intent intent = new Intent().putExtra(VerImgGalleryUrlActivity.KEY_IMG_GALLRY_URL,
                jpeg(new File(app().getCacheDir(), "img.jpg"), 64).getPath());
        VrPanoramaView pano = open(VerImgGalleryUrlActivity.class, intent).findViewById(R.id.panoIMGGallery);
        return pano.options.inputType;
    }

    @Test
    public void settingsSaveTheOptionThatTheViewersUse() throws Exception {
        // With nothing saved yet, images open as mono, the same as the default inputType in
        // Options.
        assertEquals(VrPanoramaView.Options.TYPE_MONO, inputTypeOfAnImage());
        AjustesActivity settings = open(AjustesActivity.class, null);
        assertTrue(((RadioButton) settings.findViewById(R.id.radBtnAjustesIMGVRMono)).isChecked());
        settings.findViewById(R.id.radBtnAjustesIMGVRSTEREO).performClick();
        // Video stereo is clicked as well so the reopened screen can check both groups; only the
        // image choice reaches inputTypeOfAnImage.
        settings.findViewById(R.id.radBtnAjustesVideoVRSTEREO).performClick();
        assertEquals(VrPanoramaView.Options.TYPE_STEREO_OVER_UNDER, inputTypeOfAnImage());

        // A second settings instance reads the choices back, which shows they were stored rather
        // than only held in the first activity's views.
        AjustesActivity again = open(AjustesActivity.class, null);
        assertTrue(((RadioButton) again.findViewById(R.id.radBtnAjustesIMGVRSTEREO)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.radBtnAjustesVideoVRSTEREO)).isChecked());
        again.findViewById(R.id.radBtnAjustesIMGVRMono).performClick();
        assertEquals(VrPanoramaView.Options.TYPE_MONO, inputTypeOfAnImage());
    }

    @Test
    public void watchingTheRewardedVideoAddsItsRewardToTheBalance() {
        VideoBonificadoActivity rewarded = open(VideoBonificadoActivity.class, null);
        TextView balance = rewarded.findViewById(R.id.txtDiamanterActuales);
        assertEquals("Actualmente tienes 3 $", balance.getText().toString());
        assertTrue(((TextView) rewarded.findViewById(R.id.txtInfIconAds)).getText().toString().contains("$"));
        assertTrue(rewarded.findViewById(R.id.btnVerAnuncio).isEnabled());

        rewarded.findViewById(R.id.btnVerAnuncio).performClick();
        // RewardedVideoAd answers a load through a Handler post on the main looper, so idling runs
        // those posts; its show() rewards REWARD_AMOUNT 10, giving 3 + 10 = 13.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The default of -1 makes a missing key fail instead of reading as 0.
        assertEquals(13, app().getSharedPreferences(PrefDiamantes.SHARED_PREFS_NR_CICS, Context.MODE_PRIVATE).getInt(PrefDiamantes.KEY_NR_CLICS, -1));
        assertEquals("Actualmente tienes 13 $", balance.getText().toString());
    }

    @Test
    public void helpShowsTheMonoAndStereoExamplesAndInfoOpens() throws Exception {
        AyudaActivity help = open(AyudaActivity.class, null);
        ImageView mono = help.findViewById(R.id.imgMonoVR);
        ImageView stereo = help.findViewById(R.id.imgStereoVR);
        // Polls up to 500 times, sleeping 10 ms and idling each time (about 5 s at most), until
        // both images have drawables.
        for (int i = 0; i < 500 && (mono.getDrawable() == null || stereo.getDrawable() == null); i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull(mono.getDrawable());
        assertNotNull(stereo.getDrawable());
        ViewGroup info = open(InfoDeLaAppActivity.class, null).findViewById(android.R.id.content);
        // The first child of the info screen's content view holds the app name.
        assertEquals("VR Player", ((TextView) info.getChildAt(0)).getText().toString());
    }
}
