/*
 * Tests the demo tabs against a storage folder the test fills. The firebase.storage.dir property
 * points at a temporary folder holding 1.jpg (64 wide) and 23.jpg (72 wide), so the width shown
 * tells which demo loaded. The tests cover the image list and viewer, the web button, and download
 * and share with their click budget kept in PrefDiamantes. They also cover the rewarded video when
 * no clicks remain, the demo videos, and the offline toast.
 */
package com.gartevel.vrplayer.vista;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;

import com.gartevel.vrplayer.AppHost;
import com.gartevel.vrplayer.MainActivity;
import com.gartevel.vrplayer.R;
import com.gartevel.vrplayer.util.PrefDiamantes;
import com.gartevel.vrplayer.vista.menu.opciones.VideoBonificadoActivity;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.google.vr.sdk.widgets.video.VrVideoView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DemoTest extends AppHost {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Before
    public void storageServer() throws Exception {
        // JUnit creates the rule's folder before @Before runs, and the property is set before any
        // activity opens.
        System.setProperty("firebase.storage.dir", storage.getRoot().getPath());
        // Row 27 sits after banners at 0, 6, 12, 18 and 24, so it is image 23; row 1 is image 1.
        jpeg(new File(storage.getRoot(), "YOUR_PROJECT_ID.appspot.com/imagenes/1.jpg"), 64);
        jpeg(new File(storage.getRoot(), "YOUR_PROJECT_ID.appspot.com/imagenes/23.jpg"), 72);
    }

    private static VerDemosIMGActivity demo(int row) {
        // Each call opens a fresh MainActivity, taps the row, and opens the viewer with the intent
        // that tap started.
        tap(main(), R.id.recViewDemoImagen, row);
        return open(VerDemosIMGActivity.class, started());
    }

    private static SharedPreferences clicks() {
        // This is the click counter that download and share spend.
        return app().getSharedPreferences(PrefDiamantes.SHARED_PREFS_NR_CICS, Context.MODE_PRIVATE);
    }

    private static File[] pictures(String folder) {
        // listFiles returns null when the folder does not exist, which the no-clicks test asserts.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder).listFiles();
    }

    @Test
    public void demoImagesListWithBannersAndOpenInThePanorama() {
        MainActivity activity = main();
        // 40 rows are 33 demos plus 7 banners, at 0, 6, 12, 18, 24, 30 and 36.
        assertEquals(40, rows(activity, R.id.recViewDemoImagen));
        assertTrue(banner(activity, R.id.recViewDemoImagen, 36));
        assertNotNull(row(activity, R.id.recViewDemoImagen, 39).itemView.findViewById(R.id.img));

        tap(activity, R.id.recViewDemoImagen, 1);
        Intent intent = started();
        assertEquals("IMG_1", intent.getStringExtra("DEMO_IMG_NOMBRE_FB"));
        // The URL carries the object path with its slash encoded, imagenes%2F1.jpg.
        assertTrue(intent.getStringExtra("DEMO_IMG_URL_FB").contains("/o/imagenes%2F1.jpg?"));
        VerDemosIMGActivity demo = open(VerDemosIMGActivity.class, intent);
        assertEquals(64, shownWidth((VrPanoramaView) demo.findViewById(R.id.panoDemoIMG)));
        // Demo 1 has no source page, so the web button is hidden.
        assertEquals(View.GONE, demo.findViewById(R.id.btnWebIMG).getVisibility());
    }

    @Test
    public void theWebButtonOpensTheSourcePageOfAnImageThatHasOne() {
        VerDemosIMGActivity demo = demo(27);
        assertEquals(72, shownWidth((VrPanoramaView) demo.findViewById(R.id.panoDemoIMG)));
        View web = demo.findViewById(R.id.btnWebIMG);
        assertEquals(View.VISIBLE, web.getVisibility());
        web.performClick();
        Intent page = started();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://pixexid.com", page.getDataString());
    }

    @Test
    public void downloadSpendsAClickAndSavesAJpeg() {
        VerDemosIMGActivity demo = demo(1);
        demo.findViewById(R.id.btnDescargarIMG).performClick();
        // Download first asks for a permission. Once that is granted, DownloadWallpaper runs
        // inline and writes one .jpeg to Pictures/VRPlayer.
        answerPermission(demo, PackageManager.PERMISSION_GRANTED);
        File[] saved = pictures("VRPlayer");
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpeg") && saved[0].length() > 0);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        assertTrue(toast().startsWith("Imagen guardada"));
        // One download spends a click and leaves two.
        assertEquals(2, clicks().getInt(PrefDiamantes.KEY_NR_CLICS, -1));
    }

    @Test
    public void withNoClicksLeftDownloadAndShareOpenTheRewardedVideo() {
        // With zero clicks saved, both buttons must open the rewarded video and write nothing.
        PrefDiamantes.guardarNrClics(0, clicks());
        VerDemosIMGActivity demo = demo(1);
        demo.findViewById(R.id.btnDescargarIMG).performClick();
        assertEquals(VideoBonificadoActivity.class.getName(), started().getComponent().getClassName());
        demo.findViewById(R.id.btnCompartirIMG).performClick();
        assertEquals(VideoBonificadoActivity.class.getName(), started().getComponent().getClassName());
        assertNull(pictures("VRPlayer"));
        assertNull(pictures("VRPlayerSharedContent"));
        // The counter stays at zero because nothing was spent.
        assertEquals(0, clicks().getInt(PrefDiamantes.KEY_NR_CLICS, -1));
    }

    @Test
    public void shareAsksToWriteThenSpendsAClickAndHandsTheJpegToTheMediaScanner() {
        VerDemosIMGActivity demo = demo(1);
        demo.findViewById(R.id.btnCompartirIMG).performClick();
        // The first tap only asks for WRITE_EXTERNAL_STORAGE; answering grants nothing by itself,
        // so nothing is written or spent.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, answerPermission(demo, PackageManager.PERMISSION_GRANTED));
        assertNull(pictures("VRPlayerSharedContent"));
        assertEquals(3, clicks().getInt(PrefDiamantes.KEY_NR_CLICS, 3));
        // Once the shadow grants the permission, the next tap passes the check directly.
        grant(WRITE_EXTERNAL_STORAGE);
        demo.findViewById(R.id.btnCompartirIMG).performClick();
        idle();
        File[] shared = pictures("VRPlayerSharedContent");
        assertEquals(1, shared.length);
        assertTrue(shared[0].getName().endsWith(".jpeg") && shared[0].length() > 0);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(shared[0].getPath()));
        // One share spends one click, leaving two.
        assertEquals(2, clicks().getInt(PrefDiamantes.KEY_NR_CLICS, -1));
    }

    @Test
    public void demoVideosPlayInTheVideoViewer() {
        MainActivity activity = main();
        // tab_layoutDemo is the inner tab strip on the Demos page, and its position 1 lists the
        // demo videos.
        tab(activity, R.id.tab_layoutDemo, 1);
        // 4 rows: the banner at 0 and three videos.
        assertEquals(4, rows(activity, R.id.recViewDemoVideo));
        assertTrue(banner(activity, R.id.recViewDemoVideo, 0));
        // Row 3 is the third video, whose URL names videos%2FVideo_3.mp4.
        tap(activity, R.id.recViewDemoVideo, 3);
        Intent intent = started();
        VrVideoView player = open(VerDemosVIDEOActivity.class, intent).findViewById(R.id.videoVRGallery);
        assertTrue(intent.getStringExtra("VIDEO_URL").contains("/o/videos%2FVideo_3.mp4?"));
        // VerDemosVIDEOActivity passes the VIDEO_URL extra to the player unchanged.
        assertEquals(intent.getStringExtra("VIDEO_URL"), player.uri.toString());
    }

    @Test
    public void offlineADemoRowOnlySaysIt() {
        MainActivity activity = main();
        // The network is cut after the lists load, so a tap on a row in either list must start
        // nothing and only show a toast.
        offline();
        tap(activity, R.id.recViewDemoImagen, 1);
        assertNull(started());
        assertEquals("Sin conexión a Internet", toast());
        tab(activity, R.id.tab_layoutDemo, 1);
        tap(activity, R.id.recViewDemoVideo, 1);
        assertNull(started());
        // Two toasts, one for each tap, and no activity started.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
