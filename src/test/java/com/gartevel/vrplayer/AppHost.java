/*
 * A base class for the Robolectric tests. Its helpers build activities, select tabs, scroll lists
 * and tap rows, and each helper then drains the main looper, so posted work and AsyncTask results
 * arrive before the test asserts. Intents the app starts are popped from the shadow application
 * one at a time. The permission helper answers the runtime permission dialog by sending a result
 * back to the activity.
 */
package com.gartevel.vrplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** What the tests share: the app as Robolectric hosts it, and the user's taps. */
public abstract class AppHost {

    @Before
    public void tareasEnElMismoHilo() {
        // Each AsyncTask's background work runs on the calling thread. A test can swap in another
        // executor to hold tasks back.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() drives create, start and resume, and idle then runs whatever those steps posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    protected static MainActivity main() {
        return open(MainActivity.class, null);
    }

    protected static void tab(Activity activity, int tabs, int position) {
        ((TabLayout) activity.findViewById(tabs)).getTabAt(position).select();
        idle();
    }

    protected static RecyclerView.ViewHolder row(Activity activity, int list, int position) {
        RecyclerView recycler = activity.findViewById(list);
        // The scroll is needed because findViewHolderForAdapterPosition returns null for a row
        // that has not been laid out, such as row 36 of the demo list.
        recycler.scrollToPosition(position);
        idle();
        return recycler.findViewHolderForAdapterPosition(position);
    }

    protected static int rows(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    /** Whether a list's row holds a banner ad. */
    protected static boolean banner(Activity activity, int list, int position) {
        // A banner row is recognised by an AdView as its first child, not by the adapter's view
        // type.
        return ((ViewGroup) row(activity, list, position).itemView).getChildAt(0) instanceof AdView;
    }

    protected static void tap(Activity activity, int list, int position) {
        row(activity, list, position).itemView.performClick();
        idle();
    }

    protected static Intent started() {
        // Each call pops one intent, and the call returns null once nothing more has been started.
        return shadowOf(app()).getNextStartedActivity();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void grant(String permission) {
        shadowOf(app()).grantPermissions(permission);
    }

    /** The host's permission dialog answers the last request; returns the permissions asked for. */
    protected static String[] answerPermission(Activity activity, int result) {
        // The request arrives as a started intent. Its names are sent back with a single result,
        // so this helper fits only a request for one permission.
        Intent dialog = started();
        String[] names = dialog.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
        idle();
        return names;
    }

    protected static void offline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    protected static File jpeg(File file, int width) throws IOException {
        file.getParentFile().mkdirs();
        // The height is half the width, so 64 gives a 64x32 image. The tests tell which image was
        // shown by its width.
        ImageIO.write(new BufferedImage(width, width / 2, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** Width of the bitmap an ImageView shows, 0 when it shows none. */
    protected static int shownWidth(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : 0;
    }
}
