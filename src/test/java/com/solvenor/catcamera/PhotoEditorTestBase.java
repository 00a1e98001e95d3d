/*
 * Gives every photo editor test a fresh fixture before each run. It binds the prefs singleton,
 * writes the picked JPEG into the app's files folder, and starts a loopback server whose base URL
 * lets item() point the editor's JSON entries at local files. Tests then call open(), which builds
 * the activity from editorIntent() and blocks in waitUntil until the editor's private fields show
 * the image is loaded. The interaction helpers (click, clickRow, pressDialogButton, pickColor)
 * each end by idling the main looper, so callers can assert straight after. Private state is read
 * by reflection through get, and the server is stopped after each test.
 */
package com.solvenor.catcamera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.darsh.multipleimageselect.models.Image;

import app.databinding.PhotoEditorBinding;
import com.solvenor.catcamera.utils.PrefsManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Shared setup of the photo editor tests: a picked JPEG (64x48), a loopback HTTP server that
 * serves a PNG for any path (404 for paths containing "missing"), and helpers to open the editor,
 * wait for its worker threads and read its state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PhotoEditorTestBase {
    protected Application app;
    protected File picture;
    protected HttpServer server;
    protected String baseUrl;
    /**
     * Set by open() and kept so a test can drive the lifecycle further, such as saving instance
     * state and destroying the activity.
     */
    protected ActivityController<PhotoEditorActivity> controller;

    @Before
    public void setUpEditor() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a new application, so the singleton is bound again to this
        // one before the editor starts.
        PrefsManager.getInstance().init(app);
        picture = new File(app.getFilesDir(), "picked.jpg");
        // 64x48 gives the fit test a known 4:3 shape to expect, 64/48 ≈ 1.333.
        writeImage(picture, 64, 48, Color.RED);
        // Port 0 lets the system pick a free port, which is read back into baseUrl. A backlog of 0
        // means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Encoded once; the same bytes answer every successful request.
        byte[] png = pngBytes(16, 16, Color.BLUE);
        server.createContext("/", exchange -> {
            boolean missing = exchange.getRequestURI().getPath().contains("missing");
            // A length of -1 means no body, so a 404 closes with headers only. A 200 declares the
            // exact PNG length.
            exchange.sendResponseHeaders(missing ? 404 : 200, missing ? -1 : png.length);
            if (!missing) {
                exchange.getResponseBody().write(png);
            }
            // Closing the exchange finishes the response and releases the connection.
            exchange.close();
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/storage/";
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once instead of waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Fills a bitmap of the given size with one colour and writes it as a JPEG at quality 90. The
     * tests also use it to produce a crop result file.
     */
    protected static void writeImage(File file, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * PNG is lossless, so the quality of 100 is ignored and the served pixels stay exactly the
     * given colour.
     */
    private static byte[] pngBytes(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A JSON entry {name, thumb, full} for a file the server holds. */
    protected String item(String name) {
        // Nothing is escaped, so a name must not contain quotes or backslashes. thumb and full
        // point at the same server file.
        return "{\"name\":\"" + name + "\",\"thumb\":\"" + baseUrl + name + "\",\"full\":\"" + baseUrl + name + "\"}";
    }

    protected Intent editorIntent() {
        ArrayList<Image> images = new ArrayList<>();
        // A one-item list under the "list_image" key, whose path is the JPEG written in setup.
        images.add(new Image(1, "picked.jpg", picture.getAbsolutePath(), true));
        return new Intent(app, PhotoEditorActivity.class).putParcelableArrayListExtra("list_image", images);
    }

    /** Opens the editor and waits until the picked image is loaded into it. */
    protected PhotoEditorActivity open() {
        // setup() runs create, start, postCreate, resume and visible, but the image is not ready
        // at that point, hence the wait below.
        controller = Robolectric.buildActivity(PhotoEditorActivity.class, editorIntent()).setup();
        PhotoEditorActivity activity = controller.get();
        // All three must hold: the fragment field, the bitmap field and a drawable on the
        // background view. The field names are read by reflection and must match the activity's
        // declared fields.
        waitUntil(() -> get(activity, "backgroundFragment") != null && get(activity, "editedBitmap") != null
                && binding(activity).backgroundImage.getDrawable() != null);
        return activity;
    }

    protected static void idle() {
        // Runs every task already queued on the paused main looper, including ones posted by other
        // threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (worker threads post back to it). */
    protected static void waitUntil(BooleanSupplier condition) {
        // The limit runs on the wall clock, not the looper's fake clock, because threads outside
        // the looper run in real time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first lets work posted back to the main thread land before the check. A
            // condition that is already true returns without sleeping.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails with "timed out" once ten seconds have passed without the condition holding.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of a checked exception, so callers
                // need no throws clause.
                throw new AssertionError(e);
            }
        }
    }

    protected static void click(PhotoEditorActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Clicks row position of the RecyclerView with the given id, once the list has laid it out. */
    protected static void clickRow(View root, int listId, int position, int childId) {
        RecyclerView list = root.findViewById(listId);
        waitUntil(() -> {
            // Each round forces a 1080x600 measure and layout, because RecyclerView creates
            // holders only for rows laid out in view. A position beyond what fits never appears,
            // and the wait times out.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 600);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // A childId of 0 clicks the row view itself; any other id clicks that child inside the
        // row.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    protected static <T> T get(Object target, String name) {
        try {
            // getDeclaredField only searches the runtime class itself, so a field declared in a
            // superclass is not found and the test fails.
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            // The cast is unchecked, so a wrong expected type surfaces as a ClassCastException at
            // the call site, not here.
            return (T) field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The latest dialog (platform or AppCompat) shown. */
    protected static android.app.Dialog latestDialog() {
        // Returns null when no dialog has been shown.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** Clicks the button of the latest dialog (DialogInterface.BUTTON_POSITIVE, ...). */
    protected static void pressDialogButton(int which) {
        android.app.Dialog dialog = latestDialog();
        // The two AlertDialog classes share no supertype with getButton, so each needs its own
        // cast. Any other dialog kind throws ClassCastException.
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        idle();
    }

    /** In the open colour picker, taps the first swatch of the given colour and confirms. */
    protected static void pickColor(int color) {
        // Swatches are matched on a tag equal to the boxed colour int, so rgb(0,0,0) finds the
        // black one. If no view carries that tag, swatch is null and the click throws.
        View swatch = findTagged(latestDialog().getWindow().getDecorView(), color);
        swatch.performClick();
        pressDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Depth-first search that checks the parent before its children and returns the first view
     * whose tag equals the given one, or null.
     */
    private static View findTagged(View view, Object tag) {
        if (tag.equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findTagged(((ViewGroup) view).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static PhotoEditorBinding binding(PhotoEditorActivity activity) {
        return PhotoEditorActivity.getBinding(activity);
    }
}
