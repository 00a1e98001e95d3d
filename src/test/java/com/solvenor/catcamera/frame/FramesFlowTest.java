/*
 * Runs the frames screens against a local HTTP server that serves the frames tree and one frame
 * image. Frames are listed by type in tabs, and a chosen frame is downloaded and opened in
 * FrameEditActivity, whose tools are then exercised on an added photo. Every server reply waits on
 * the answer latch, so the activities first show the frames cached in ConfigCache. Only after
 * frameList releases the latch do they receive the served tree. A frame whose full image returns
 * 404 must produce a toast and leave the user on the list.
 */
package com.solvenor.catcamera.frame;

import static com.solvenor.catcamera.frame.EffectActivityTest.await;
import static com.solvenor.catcamera.frame.EffectActivityTest.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.darsh.multipleimageselect.models.Image;
import com.google.android.material.tabs.TabLayout;
import com.solvenor.catcamera.R;
import com.solvenor.catcamera.utils.ConfigCache;
import com.solvenor.catcamera.utils.PrefsManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FramesFlowTest {

    private HttpServer server;
    /**
     * Count of one: the first countDown releases every held and later request for the rest of the
     * test, and later countDowns do nothing.
     */
    private final CountDownLatch answer = new CountDownLatch(1);

    /** The database's "frames" tree: Party listed before Love, whose frames are one that downloads and one that does not. */
    @Before
    public void serveFrames() throws Exception {
        // Port 0 picks a free loopback port, which is read back on the next line to build the base
        // URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Each Party entry, and the second Love entry, has a thumbnail that loads but a full image
        // at /gone.png, which the handler answers with 404.
        String party = "{\"name\":\"party.png\",\"thumbnail\":\"" + base + "/love.png\",\"full\":\"" + base + "/gone.png\"}";
        String json = "[{\"name\":\"Party\",\"position\":1,\"list\":[" + party + "," + party + "," + party + "]},"
                + "{\"name\":\"Love\",\"position\":0,\"list\":["
                + "{\"name\":\"love.png\",\"thumbnail\":\"" + base + "/love.png\",\"full\":\"" + base + "/love.png\"},"
                + "{\"name\":\"gone.png\",\"thumbnail\":\"" + base + "/love.png\",\"full\":\"" + base + "/gone.png\"}]}]";
        Bitmap frame = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            try {
                // Holds each request until frameList counts the latch down, or for at most 10
                // seconds, so the cached list is on screen before any served data arrives.
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            byte[] body = path.equals("/frames.json") ? json.getBytes(StandardCharsets.UTF_8)
                    : path.equals("/love.png") ? png.toByteArray() : null;
            // Only /frames.json and /love.png are served; any other path gets a 404, and a length
            // of -1 sends it with no body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        // Publishes the server's base URL through the firebase_database_url system property before
        // any activity is built.
        System.setProperty("firebase_database_url", base);
        PrefsManager.getInstance().init(RuntimeEnvironment.getApplication());
        // What an earlier start cached: a frame each, until the database answers.
        ConfigCache.setFrameJson("[{\"name\":\"Love\",\"position\":0,\"list\":[" + party + "]},"
                + "{\"name\":\"Party\",\"position\":1,\"list\":[" + party + "]}]");
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once, freeing its port before the next test.
        server.stop(0);
    }

    /** The first tab's frames, once the database, held back until the cached frames show, has answered. */
    private RecyclerView frameList(Activity activity) throws InterruptedException {
        // The latch is released only once the first list view exists, so the cached frames are
        // drawn before the served ones.
        await(() -> activity.findViewById(R.id.frameList) != null);
        answer.countDown();
        // Two rows means Love's two served frames have replaced its single cached frame.
        await(() -> {
            RecyclerView list = activity.findViewById(R.id.frameList);
            return list != null && list.getChildCount() == 2;
        });
        return activity.findViewById(R.id.frameList);
    }

    @Test
    public void aChosenFrameIsDownloadedAndDrawnOverTheAddedPhoto() throws Exception {
        FramesActivity frames = Robolectric.buildActivity(FramesActivity.class).setup().get();
        RecyclerView love = frameList(frames);
        // Each tab lists its own frames, in the order of the types' positions.
        FramePagerAdapter pages = (FramePagerAdapter) ((ViewPager) frames.findViewById(R.id.viewPager)).getAdapter();
        // Love has position 0 but comes second in the served JSON, so the tabs are ordered by
        // position, not by JSON order.
        assertEquals("Love", pages.getPageTitle(0));
        // The second tab holds Party's three served frames, against the one that was cached.
        assertEquals(3, ((RecyclerView) pages.getFragments().get(1).getView().findViewById(R.id.frameList)).getAdapter().getItemCount());
        // The first Love frame's full image is /love.png, so its download succeeds.
        love.getChildAt(0).findViewById(R.id.imgFrame).performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The editor starts only after the download completes, so its start is awaited rather than
        // read at once.
        await(() -> app.peekNextStartedActivity() != null);
        Intent editorIntent = app.getNextStartedActivity();
        assertEquals(FrameEditActivity.class.getName(), editorIntent.getComponent().getClassName());

        FrameEditActivity editor = Robolectric.buildActivity(FrameEditActivity.class, editorIntent).setup().get();
        Bitmap frame = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imgFrame)).getDrawable()).getBitmap();
        // 20 px wide, the size of the PNG the server returns, so the editor shows the downloaded
        // file.
        assertEquals(20, frame.getWidth());

        // Granted up front so that Add opens the album picker, whose result is faked below,
        // instead of asking for the permission.
        app.grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        editor.findViewById(R.id.btnAdd).performClick();
        ArrayList<Image> picked = new ArrayList<>();
        String cat = photo("cat.png", 40).getAbsolutePath();
        picked.add(new Image(1, "cat", cat, true));
        // The picker's result carries the 40 px cat photo in the images extra, as an Image
        // parcelable.
        Intent album = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", picked));
        ViewGroup collage = editor.findViewById(R.id.collageView);
        await(() -> collage.getChildCount() == 1);
        Bitmap photo = ((BitmapDrawable) ((ImageView) collage.getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(40, photo.getWidth());
        ViewGroup picture = (ViewGroup) collage.getParent();
        // A higher child index is drawn later, so the frame is painted on top of the collage.
        assertTrue("the frame lies over the photos",
                picture.indexOfChild(editor.findViewById(R.id.imgFrame)) > picture.indexOfChild(collage));

        // The photo frames tool: its slider makes the frame see-through.
        editor.findViewById(R.id.itemPhotoFrames).performClick();
        await(() -> editor.findViewById(R.id.transparentSeekBar) != null);
        ((SeekBar) editor.findViewById(R.id.transparentSeekBar)).setProgress(155);
        assertEquals(100, ((ImageView) editor.findViewById(R.id.imgFrame)).getImageAlpha());

        // The photo tools: a tap on the photo, then effect; the effect screen's result replaces the photo.
        collage.getChildAt(0).performClick();
        // The photo tools appear only after the tap on the photo, so the effect item is awaited.
        await(() -> editor.findViewById(R.id.itemEffect) != null);
        editor.findViewById(R.id.itemEffect).performClick();
        Intent effect = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The effect screen is given the original cat file's path.
        assertEquals(cat, effect.getStringExtra("image_path"));
        File fx = new File(RuntimeEnvironment.getApplication().getFilesDir(), "fx.png");
        // 24 px wide, unlike the 40 px photo, so the replacement can be seen by its width. The
        // single red pixel at (0,0) marks the left edge for the flip check at the end.
        Bitmap leftRed = Bitmap.createBitmap(24, 30, Bitmap.Config.ARGB_8888);
        leftRed.setPixel(0, 0, Color.RED);
        try (FileOutputStream out = new FileOutputStream(fx)) {
            leftRed.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(editor).receiveResult(effect, Activity.RESULT_OK, new Intent()
                .putExtra("effect_file", fx.getAbsolutePath()).putExtra("config_key", "@adjust saturation 0"));
        // The returned file is loaded asynchronously, so the wait is for the shown bitmap's width
        // to become 24.
        await(() -> ((BitmapDrawable) ((ImageView) collage.getChildAt(0)).getDrawable()).getBitmap().getWidth() == 24);
        assertEquals(24, ((BitmapDrawable) ((ImageView) collage.getChildAt(0)).getDrawable()).getBitmap().getWidth());

        // Flip H, then crop: the crop screen gets the photo as it is shown, flipped.
        editor.findViewById(R.id.itemFlipHor).performClick();
        editor.findViewById(R.id.itemCrop).performClick();
        Bitmap sent = BitmapFactory.decodeFile(shadowOf(editor).getNextStartedActivityForResult().intent.getStringExtra("image_path"));
        // A horizontal flip of the 24 px image moves column 0 to column 23. Red at (23,0)
        // therefore shows the crop screen received the flipped bitmap, not the unflipped file.
        assertEquals(Color.RED, sent.getPixel(23, 0));
    }

    @Test
    public void aFrameThatFailsToDownloadStaysOnTheFramesScreen() throws Exception {
        FramesActivity frames = Robolectric.buildActivity(FramesActivity.class).setup().get();
        // The second Love frame's full image is /gone.png, which the server answers with 404.
        frameList(frames).getChildAt(1).findViewById(R.id.imgFrame).performClick();
        await(() -> ShadowToast.getLatestToast() != null);

        assertEquals(frames.getString(R.string.frame_download_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The failed download leaves no gone.png behind in the files directory.
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.png").exists());
        // The download icon stays visible, so the frame is still shown as not downloaded.
        assertEquals(View.VISIBLE, frameList(frames).getChildAt(1).findViewById(R.id.imgDownload).getVisibility());

        // A tap while the list's data change is still pending picks no frame.
        RecyclerView list = frameList(frames);
        // The data change without a layout pass leaves the rows pending rebind, and a tap in that
        // state must start nothing.
        list.getAdapter().notifyDataSetChanged();
        list.getChildAt(0).findViewById(R.id.imgFrame).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void frameTabsMadeAgainKeepTheirTypeAndFrames() throws Exception {
        // A plain host, which keeps the restored fragment; the app's hosts make a new one on each create.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // A TYPE_LIGHT tabs fragment, whose tab text is checked for white below.
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FrameTabsFragment.newInstance(FrameTabsFragment.TYPE_LIGHT)).commitNow();
        await(() -> host.get().findViewById(R.id.frameList) != null);
        // recreate destroys and rebuilds the activity and restores the fragment from its saved
        // state, so the wait for the list view runs again.
        host.recreate();
        await(() -> host.get().findViewById(R.id.frameList) != null);
        // Before the database answers: the cached frame of the first tab, in four columns, under white tabs.
        RecyclerView list = host.get().findViewById(R.id.frameList);
        // The latch is never released in this test, so only the first tab's single cached frame
        // can be shown.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(Color.WHITE, ((TabLayout) host.get().findViewById(R.id.tabLayout)).getTabTextColors().getDefaultColor());
    }
}
