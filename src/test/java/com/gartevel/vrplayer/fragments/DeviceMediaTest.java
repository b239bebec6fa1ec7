/*
 * Drives the Images and Videos tabs against a media store that the test registers under
 * MediaStore's authority, backed by in-memory SQLite. Rows inserted through media() are what the
 * fragments' queries read, so each test chooses the file paths and dates. A test grants or answers
 * the storage permission, switches tab, and checks the rows, the banners, the taps and the viewer
 * each tap opens. The typed-URL tests also check when search is enabled, the offline toast and,
 * for images, a real HTTP download from a local server.
 */
package com.gartevel.vrplayer.fragments;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.gartevel.vrplayer.AppHost;
import com.gartevel.vrplayer.MainActivity;
import com.gartevel.vrplayer.R;
import com.gartevel.vrplayer.util.PrefVIDEOVR;
import com.gartevel.vrplayer.vista.imagegalleryurl.VerImgGalleryUrlActivity;
import com.gartevel.vrplayer.vista.videogalleryurl.VerVideoGalleryUrlActivity;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.google.vr.sdk.widgets.video.VrVideoView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceMediaTest extends AppHost {

    /** The device's media store, the host's part: a table for images and one for videos. */
    public static class MediaStoreHost extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) opens an in-memory database. A new provider is built before every test,
            // so each test starts with empty tables.
            db = SQLiteDatabase.create(null);
            // The table names match the second path segment of the media URIs. The images external
            // content URI has the segments external, images and media, so its table is images.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT, datetaken INTEGER)");
            db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT, datetaken INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Projection, selection and sort order are passed to SQLite unchanged, so the app's
            // requested order decides the newest-first result below.
            return db.query(uri.getPathSegments().get(1), projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Appends the row id that db.insert returns to the table URI, the way a provider's
            // insert normally reports a new row.
            return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(1), null, values));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Update and delete report zero affected rows; this store is only filled and read.
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Before
    public void mediaStore() {
        // Registering under MediaStore.AUTHORITY routes the app's content-resolver queries on
        // media URIs to this provider.
        Robolectric.buildContentProvider(MediaStoreHost.class).create(MediaStore.AUTHORITY);
    }

    private static File media(Uri table, File file, long taken) {
        ContentValues values = new ContentValues();
        // DATA is the _data column. Its file path is what the rows show and what they pass to the
        // viewer.
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put("bucket_display_name", "Camera");
        // datetaken sets the order: in the next test, the file taken at 2000 must come before the
        // one taken at 1000.
        values.put("datetaken", taken);
        app().getContentResolver().insert(table, values);
        return file;
    }

    @Test
    public void deviceImagesNewestFirstWithBannersOpenInThePanorama() throws Exception {
        File old = media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, jpeg(new File(app().getCacheDir(), "old.jpg"), 64), 1000);
        File newest = media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, jpeg(new File(app().getCacheDir(), "new.jpg"), 80), 2000);
        grant(READ_EXTERNAL_STORAGE);
        MainActivity activity = main();
        tab(activity, R.id.tabsMain, 1);

        // There are three rows: the banner at position 0 and one row for each of the two images.
        assertEquals(3, rows(activity, R.id.recViewImagen));
        assertTrue(banner(activity, R.id.recViewImagen, 0));
        tap(activity, R.id.recViewImagen, 1);
        // Both taps happen before any assertion because started() pops intents in order. Row 1
        // must be new.jpg (taken at 2000) and row 2 old.jpg.
        Intent first = started();
        tap(activity, R.id.recViewImagen, 2);
        assertEquals(old.getPath(), started().getStringExtra(VerImgGalleryUrlActivity.KEY_IMG_GALLRY_URL));
        assertEquals(newest.getPath(), first.getStringExtra(VerImgGalleryUrlActivity.KEY_IMG_GALLRY_URL));

        VrPanoramaView pano = open(VerImgGalleryUrlActivity.class, first).findViewById(R.id.panoIMGGallery);
        // 80 is new.jpg's width, so the panorama loaded the newest file, and in mono.
        assertEquals(80, shownWidth(pano));
        assertEquals(VrPanoramaView.Options.TYPE_MONO, pano.options.inputType);
    }

    @Test
    public void withoutPermissionItAsksAndADenialShowsTheNoPermissionLayout() {
        MainActivity activity = main();
        tab(activity, R.id.tabsMain, 1);
        // With nothing granted, opening the tab requests READ_EXTERNAL_STORAGE alone, and the
        // denial leaves the no-permission layout showing.
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE}, answerPermission(activity, PackageManager.PERMISSION_DENIED));
        View noPermission = activity.findViewById(R.id.layoutNoPermisosIMGVR);
        assertEquals(View.VISIBLE, noPermission.getVisibility());
        activity.findViewById(R.id.btnDarPermisosIMGVR).performClick();
        // The layout's button opens this app's details page in system settings, addressed by a
        // package: URI.
        Intent settings = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.gartevel.vrplayer", settings.getDataString());

        tab(activity, R.id.tabsMain, 2);
        // The Videos tab makes its own request. Granting it hides that tab's layout and fills the
        // list, which holds only the banner row because no videos were inserted.
        answerPermission(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(View.GONE, activity.findViewById(R.id.layoutNoPermisosVIDEOSVR).getVisibility());
        assertEquals(1, rows(activity, R.id.recViewVideo));
    }

    @Test
    public void imageFromATypedUrl() throws Exception {
        byte[] image = Files.readAllBytes(jpeg(new File(app().getCacheDir(), "url.jpg"), 96).toPath());
        // Port 0 lets the system pick a free port, which is read back through getAddress. Only
        // paths under /pano.jpg have a handler.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pano.jpg", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        server.start();
        try {
            grant(READ_EXTERNAL_STORAGE);
            MainActivity activity = main();
            tab(activity, R.id.tabsMain, 1);
            EditText url = activity.findViewById(R.id.txtIMGURL);
            View search = activity.findViewById(R.id.btnBuscarIMG);
            // Search starts disabled and stays disabled for text that is not a URL.
            assertFalse(search.isEnabled());
            url.setText("no es una url");
            assertFalse(search.isEnabled());
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            url.setText(base + "/pano.jpg");
            assertTrue(search.isEnabled());

            search.performClick();
            Intent intent = started();
            // 96 is the served JPEG's width, so the panorama shows the downloaded bytes.
            assertEquals(96, shownWidth(open(VerImgGalleryUrlActivity.class, intent).findViewById(R.id.panoIMGGallery)));

            intent.putExtra(VerImgGalleryUrlActivity.KEY_IMG_GALLRY_URL, base + "/missing.jpg");
            // No context matches /missing.jpg, so the download fails: the panorama gets no bitmap
            // and an error toast appears.
            assertEquals(0, shownWidth(open(VerImgGalleryUrlActivity.class, intent).findViewById(R.id.panoIMGGallery)));
            assertTrue(toast().startsWith("Se ha producido un error al intentar descargar la imagen"));

            List<Runnable> downloads = new ArrayList<>();
            // From this point AsyncTasks are queued instead of run, so the activity can be
            // destroyed while its download is still waiting.
            ShadowPausedAsyncTask.overrideExecutor(downloads::add);
            ActivityController<VerImgGalleryUrlActivity> closed = Robolectric.buildActivity(VerImgGalleryUrlActivity.class, intent).setup();
            Dialog progress = ShadowDialog.getLatestDialog();
            closed.pause().stop().destroy();
            // Destroying the activity must dismiss its progress dialog.
            assertFalse(progress.isShowing());
            downloads.get(0).run();
            idle();
            // The held download runs after destruction and adds no toast: the count is still the
            // single error toast from the failed load above.
            assertEquals(1, ShadowToast.shownToastCount());

            offline();
            search.performClick();
            // With no network, search starts nothing and only shows a toast.
            assertNull(started());
            assertEquals("Sin conexión a Internet", toast());
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave its port
            // open.
            server.stop(0);
        }
    }

    @Test
    public void deviceVideosPlayWithTheSavedOption() throws Exception {
        File video = new File(app().getCacheDir(), "video.mp4");
        // The file only has to exist for its row; the test checks the URI and options the player
        // receives, not playback.
        Files.write(video.toPath(), new byte[16]);
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video, 1000);
        grant(READ_EXTERNAL_STORAGE);
        // The option is saved before MainActivity opens, and the player reads it when it starts.
        PrefVIDEOVR.guardarOpciones(app().getSharedPreferences(PrefVIDEOVR.PREFERENCIAS_OPCIONES_VIDEO_VR, 0), "STEREO");
        MainActivity activity = main();
        tab(activity, R.id.tabsMain, 2);

        // Position 0 is the banner, so the only video is in row 1.
        assertTrue(banner(activity, R.id.recViewVideo, 0));
        tap(activity, R.id.recViewVideo, 1);
        VrVideoView player = open(VerVideoGalleryUrlActivity.class, started()).findViewById(R.id.videoVRGallery);
        assertEquals(video.getPath(), player.uri.getPath());
        assertEquals(VrVideoView.Options.TYPE_STEREO_OVER_UNDER, player.options.inputType);
    }

    @Test
    public void videoFromATypedUrl() {
        grant(READ_EXTERNAL_STORAGE);
        MainActivity activity = main();
        tab(activity, R.id.tabsMain, 2);
        EditText url = activity.findViewById(R.id.txtVideoURL);
        View search = activity.findViewById(R.id.btnBuscarVideo);
        url.setText("video");
        assertFalse(search.isEnabled());
        // The trailing space still enables search, and the player ends up with the URL without it.
        url.setText("https://videos.example/pano.mp4 ");
        assertTrue(search.isEnabled());

        search.performClick();
        Intent intent = started();
        VrVideoView player = open(VerVideoGalleryUrlActivity.class, intent).findViewById(R.id.videoVRGallery);
        assertEquals("https://videos.example/pano.mp4", player.uri.toString());
        // No option was saved in this test, so the default "MONO" applies.
        assertEquals(VrVideoView.Options.TYPE_MONO, player.options.inputType);

        intent.putExtra("VIDEO_VR_URL", "/sdcard/no-existe.mp4");
        // loadVideo fails on a path that does not exist, which leaves the view with no URI and
        // shows the load-error toast.
        assertNull(open(VerVideoGalleryUrlActivity.class, intent).<VrVideoView>findViewById(R.id.videoVRGallery).uri);
        assertTrue(toast().startsWith("Se ha producido un error al intentar cargar el video"));

        offline();
        search.performClick();
        assertNull(started());
        assertEquals("Sin conexión a Internet", toast());
    }
}
