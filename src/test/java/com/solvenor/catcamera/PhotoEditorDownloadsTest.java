/*
 * Robolectric tests of the photo editor's background, filter, overlay and sticker panels. Each
 * test seeds ConfigCache or PrefsManager with JSON whose items point at the test server's base
 * URL, then opens the editor and taps rows of the expanded tool panel. It waits for the download
 * to land in the app's files directory and for the editor's private state, read reflectively, to
 * change. The failure cases make the server miss or break a response and check that nothing is
 * applied or kept.
 */
package com.solvenor.catcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.darsh.multipleimageselect.models.Image;
import com.solvenor.catcamera.adapter.filters.FilterAdapter;
import com.solvenor.catcamera.utils.ConfigCache;
import com.solvenor.catcamera.utils.PrefsManager;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Background, filter, sticker and overlay tools, whose remote items come from the test's server. */
public class PhotoEditorDownloadsTest extends PhotoEditorTestBase {

    @Test
    public void backgroundPanelAppliesColourOriginalAlbumDownloadAndBlur() throws Exception {
        // One remote background whose file the server serves; it appears as row 0 of the image
        // list below.
        ConfigCache.setBackgroundJson("[" + item("bg_sunset.png") + "]");
        PhotoEditorActivity activity = open();
        View panel = activity.findViewById(R.id.frame_tools_expand);
        click(activity, R.id.tvBackground);
        assertTrue("the background shows while its panel is open", binding(activity).backgroundImage.isShown());

        // Row 3 of the colour list sets a solid background colour and clears the image's bitmap,
        // as the null check confirms.
        clickRow(panel, R.id.colorList, 3, R.id.img);
        assertEquals(Color.parseColor("#F44336"), ((ColorDrawable) binding(activity).backgroundImage.getBackground()).getColor());
        assertNull(((BitmapDrawable) binding(activity).backgroundImage.getDrawable()).getBitmap());

        click(activity, R.id.colorIcon);
        // The colour chosen in the picker dialog replaces the swatch colour.
        pickColor(Color.rgb(0, 0, 0));
        assertEquals(Color.BLACK, ((ColorDrawable) binding(activity).backgroundImage.getBackground()).getColor());

        click(activity, R.id.mainBlurIcon);
        assertNotNull(binding(activity).backgroundImage.getDrawable());

        clickRow(panel, R.id.imageList, 0, R.id.img);
        // The download counts as done only when the file exists and originalBitmap has been
        // replaced by the decoded download, which the width check identifies.
        waitUntil(() -> new File(app.getFilesDir(), "bg_sunset.png").exists() && get(activity, "originalBitmap") != null
                && ((android.graphics.Bitmap) get(activity, "originalBitmap")).getWidth() == 16);

        SeekBar blur = activity.findViewById(R.id.blurSeekBar);
        // setProgress does not call onStopTrackingTouch, so the listener is invoked by hand;
        // progress 150 must give a blurLerp of 1.5.
        blur.setProgress(150);
        shadowOf(blur).getOnSeekBarChangeListener().onStopTrackingTouch(blur);
        assertEquals(1.5f, (float) get(activity, "blurLerp"), 0.001f);

        // Cleared first so the wait below proves that the album pick set a fresh image.
        binding(activity).backgroundImage.setImageDrawable(null);
        click(activity, R.id.imageIcon);
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        // The album picker must be started with a type extra of 1.
        assertEquals(1, album.intent.getIntExtra("type", 0));
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(2, "picked.jpg", picture.getAbsolutePath(), true));
        // A single picked image pointing at the sample picture is returned as the album's result.
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
        waitUntil(() -> binding(activity).backgroundImage.getDrawable() != null);
    }

    @Test
    public void filtersApplyBuiltInAndDownloadedOnesWithIntensityThenCancelRestores() {
        // One downloadable filter, whose thumbnail and lookup image are the same served file.
        ConfigCache.setFilterJson("[{\"name\":\"Amber\",\"nameBitmap\":\"lut_amber.png\",\"thumbnail\":\"" + baseUrl
                + "lut_amber.png\",\"path\":\"" + baseUrl + "lut_amber.png\"}]");
        PhotoEditorActivity activity = open();
        click(activity, R.id.itemFilter);
        View panel = activity.findViewById(R.id.frame_tools_expand);

        // Row 1 is a built-in filter that applies at once with no download.
        clickRow(panel, R.id.recyclerViewFilters, 1, 0);
        assertEquals("@adjust saturation 0", get(activity, "currentFilterConfig"));
        ((SeekBar) activity.findViewById(R.id.seekBarIntensity)).setProgress(40);
        // The intensity bar set to 40 must give a filterIntensity of 0.4.
        assertEquals(0.4f, (float) get(activity, "filterIntensity"), 0.001f);
        // Apply copies the current config into the committed one.
        click(activity, R.id.imgRight);
        assertEquals("@adjust saturation 0", get(activity, "committedFilterConfig"));

        click(activity, R.id.itemFilter);
        // Row 10 holds the downloaded filter after the built-in rows, and its config must name the
        // saved lookup file.
        clickRow(panel, R.id.recyclerViewFilters, 10, 0);
        waitUntil(() -> "@adjust lut lut_amber.png".equals(get(activity, "currentFilterConfig")));
        assertTrue(new File(app.getFilesDir(), "lut_amber.png").exists());
        FilterAdapter filters = (FilterAdapter) ((RecyclerView) panel.findViewById(R.id.recyclerViewFilters)).getAdapter();
        // Another row's thumbnail bitmap must survive the download and the switch without being
        // recycled.
        assertFalse(filters.getItem(1).getBitmap().isRecycled());
        // Cancel returns the current config to the last committed one, not to the unfiltered
        // image.
        click(activity, R.id.imgLeft);
        assertEquals("@adjust saturation 0", get(activity, "currentFilterConfig"));
    }

    @Test
    public void failedDownloadShowsItsStatusAndAppliesNothing() {
        // The server has no file at this name, so the download fails.
        ConfigCache.setOverlayJson("[" + item("missing_overlay.png") + "]");
        PhotoEditorActivity activity = open();
        click(activity, R.id.itemOverlay);
        // Row 0 of the overlay list is the entry that clears the overlay, so the first remote
        // overlay is row 1.
        clickRow(activity.findViewById(R.id.frame_tools_expand), R.id.recyclerViewOverlay, 1, R.id.imgThumb);
        // The status text of the most recent dialog must read the failure string.
        waitUntil(() -> app.getString(R.string.download_failed).equals(
                ((TextView) latestDialog().findViewById(R.id.tvStatus)).getText().toString()));
        assertFalse(get(activity, "overlayApplied"));
    }

    @Test
    public void downloadCutOffPartwayLeavesNoFileBehind() {
        // This handler announces a chunked 200 response, sends 500 bytes and then throws, so the
        // client sees the body end partway through.
        server.createContext("/storage/cut_overlay.png", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[500]);
            exchange.getResponseBody().flush();
            throw new RuntimeException("connection dropped");
        });
        ConfigCache.setOverlayJson("[" + item("cut_overlay.png") + "]");
        PhotoEditorActivity activity = open();
        click(activity, R.id.itemOverlay);
        clickRow(activity.findViewById(R.id.frame_tools_expand), R.id.recyclerViewOverlay, 1, R.id.imgThumb);
        waitUntil(() -> app.getString(R.string.download_failed).equals(
                ((TextView) latestDialog().findViewById(R.id.tvStatus)).getText().toString()));
        // The partial 500 bytes must not be left under the final file name.
        assertFalse(new File(app.getFilesDir(), "cut_overlay.png").exists());
    }

    @Test
    public void overlayDownloadsAppliesWithOpacityAndNoneClearsIt() {
        // Two remote overlays are listed, and only the first one is tapped.
        ConfigCache.setOverlayJson("[" + item("overlay_light.png") + "," + item("overlay_dust.png") + "]");
        PhotoEditorActivity activity = open();
        click(activity, R.id.itemOverlay);
        View panel = activity.findViewById(R.id.frame_tools_expand);

        clickRow(panel, R.id.recyclerViewOverlay, 1, R.id.imgThumb);
        waitUntil(() -> get(activity, "overlayApplied"));
        assertTrue(new File(app.getFilesDir(), "overlay_light.png").exists());
        assertEquals("overlay_light.png", ((com.solvenor.catcamera.frame.models.Overlay) get(activity, "currentOverlay")).getName());
        ((SeekBar) activity.findViewById(R.id.seekbarTransparent)).setProgress(80);
        // The opacity bar set to 80 must give an alpha of 0.8.
        assertEquals(0.8f, binding(activity).overlayImage.getAlpha(), 0.001f);
        click(activity, R.id.imgRight);
        // Applying with an overlay records it as kept and leaves it visible.
        assertTrue(get(activity, "hadOverlay"));
        assertEquals(View.VISIBLE, binding(activity).overlayImage.getVisibility());

        click(activity, R.id.itemOverlay);
        // Row 0 clears the overlay, and its tap target is the row's root view rather than a
        // thumbnail.
        clickRow(panel, R.id.recyclerViewOverlay, 0, R.id.rootView);
        click(activity, R.id.imgRight);
        assertFalse(get(activity, "hadOverlay"));
        // Applying the cleared state hides the overlay with INVISIBLE, which keeps its layout
        // space.
        assertEquals(View.INVISIBLE, binding(activity).overlayImage.getVisibility());
    }

    /**
     * Reads the sticker view's private list, so the count covers every sticker added so far.
     */
    private static List<Sticker> stickers(PhotoEditorActivity activity) {
        return get(binding(activity).stickerView, "stickers");
    }

    @Test
    public void stickerSetsAddAssetAndDownloadedStickersAndTouchOpensOpacity() {
        // Remote sticker sets come from ConfigCache and the two makeup tabs from preference keys,
        // each set with one served image.
        ConfigCache.setStickerJson("[{\"name\":\"Hats\",\"list\":[" + item("hat_1.png") + "]}]");
        PrefsManager.getInstance().put("man_make_up_json", "[{\"name\":\"Beard\",\"list\":[" + item("beard_1.png") + "]}]");
        PrefsManager.getInstance().put("women_make_up_json", "[{\"name\":\"Lips\",\"list\":[" + item("lips_1.png") + "]}]");
        PhotoEditorActivity activity = open();
        View panel = activity.findViewById(R.id.frame_tools_expand);

        click(activity, R.id.itemSticker);
        // Row 0 of the default set is bundled, so it is added at once with no wait.
        clickRow(panel, R.id.recyclerViewSticker, 0, 0);
        assertEquals(1, stickers(activity).size());
        RecyclerView grid = panel.findViewById(R.id.recyclerViewSticker);
        // The expected height is 64 dp in pixels, so at density 2 the cell must be 128 px high.
        assertEquals("a sticker cell is as high as its icon", Math.round(64 * app.getResources().getDisplayMetrics().density),
                grid.getChildAt(0).getHeight());
        click(activity, R.id.itemSticker);
        // Row 2 of the category list is the remote set, and its first sticker must download before
        // it is added.
        clickRow(panel, R.id.recyclerViewStickerCategory, 2, 0);
        clickRow(panel, R.id.recyclerViewSticker, 0, 0);
        waitUntil(() -> stickers(activity).size() == 2);
        assertTrue(new File(app.getFilesDir(), "hat_1.png").exists());

        // The man and women tabs each add one downloaded sticker, which brings the count to four.
        click(activity, R.id.itemManSticker);
        clickRow(panel, R.id.recyclerViewSticker, 0, 0);
        click(activity, R.id.itemWomenSticker);
        clickRow(panel, R.id.recyclerViewSticker, 0, 0);
        waitUntil(() -> stickers(activity).size() == 4);

        View stickerView = binding(activity).stickerView;
        // Taps the centre of the sticker view with a down and an up 10 ms apart, and idling lets
        // the touch handling finish.
        float x = stickerView.getWidth() / 2f, y = stickerView.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        stickerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        stickerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(100);
        // The bar value 100 must arrive unchanged as the drawable's alpha, whose range is 0 to
        // 255.
        Sticker touched = binding(activity).stickerView.getCurrentSticker();
        assertTrue(touched instanceof DrawableSticker);
        assertEquals(100, touched.getDrawable().getAlpha());
    }
}
