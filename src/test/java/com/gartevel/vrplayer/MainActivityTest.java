/*
 * Tests the main screen: its three tab titles, and each options-menu entry through the intent that
 * entry starts. Every entry is reached by opening the bottom sheet again and clicking inside the
 * newest dialog. With no network, the four online entries start nothing and show a toast instead,
 * while help still opens.
 */
package com.gartevel.vrplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.gartevel.vrplayer.vista.menu.opciones.AjustesActivity;
import com.gartevel.vrplayer.vista.menu.opciones.AyudaActivity;
import com.gartevel.vrplayer.vista.menu.opciones.InfoDeLaAppActivity;
import com.gartevel.vrplayer.vista.menu.opciones.VideoBonificadoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppHost {

    @Test
    public void startsWithThreeTabs() {
        TabLayout tabs = main().findViewById(R.id.tabsMain);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Demos", tabs.getTabAt(0).getText());
        assertEquals("Imágenes", tabs.getTabAt(1).getText());
        assertEquals("Videos", tabs.getTabAt(2).getText());
    }

    private static Intent menu(MainActivity activity, int entry) {
        // MainActivity builds a new sheet on every click, so getLatestDialog finds the one just
        // opened.
        activity.findViewById(R.id.btnMenu).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(entry).performClick();
        idle();
        // started() pops the intent, so null means the entry launched nothing.
        return started();
    }

    @Test
    public void menuEntriesStartWhatTheySay() {
        MainActivity activity = main();
        assertEquals(VideoBonificadoActivity.class.getName(), menu(activity, R.id.btnVideoBonificado).getComponent().getClassName());
        Intent share = menu(activity, R.id.btnCompartirApp);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the start of the share text and its closing package id are asserted; the middle is
        // not checked.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("VR Player"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.gartevel.vrplayer"));
        assertEquals(AyudaActivity.class.getName(), menu(activity, R.id.btnAyuda).getComponent().getClassName());
        assertEquals("https://apps-privacidad.example/ppriv_vrplayer.html",
                menu(activity, R.id.btnPoliticaDePrivacidad).getDataString());
        assertEquals("market://details?id=com.gartevel.vrplayer", menu(activity, R.id.btnValorarApp).getDataString());
        assertEquals(AjustesActivity.class.getName(), menu(activity, R.id.btnAjustes).getComponent().getClassName());
        assertEquals(InfoDeLaAppActivity.class.getName(), menu(activity, R.id.btnInfoApp).getComponent().getClassName());
    }

    @Test
    public void offlineTheOnlineEntriesOnlySayIt() {
        MainActivity activity = main();
        // The network is cut after the activity is built, so the entries must check connectivity
        // when tapped, not at startup.
        offline();
        for (int entry : new int[]{R.id.btnVideoBonificado, R.id.btnCompartirApp, R.id.btnPoliticaDePrivacidad, R.id.btnValorarApp}) {
            assertNull(menu(activity, entry));
            // toast() reads only the latest toast, so each pass checks the message from its own
            // tap.
            assertEquals("Sin conexión a Internet", toast());
        }
        // Help is not one of the online entries, so it still opens with no network.
        assertEquals(AyudaActivity.class.getName(), menu(activity, R.id.btnAyuda).getComponent().getClassName());
    }
}
