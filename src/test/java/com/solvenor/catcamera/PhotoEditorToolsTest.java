/*
 * Drives the real editor through its tool panels the way a user would, one tool per test. Each
 * test checks the result on the canvas, on the stickers and in private activity fields. Every test
 * starts from open(), then taps tool items, list rows and dialog buttons through the base helpers,
 * which idle the main looper after each action. imgLeft cancels and imgRight applies, and
 * currentMode turning null shows that a panel has closed. Several tests call private loaders by
 * reflection or on a separate thread, so a background result arrives after the panel it was meant
 * for has changed or its list has been laid out.
 */
package com.solvenor.catcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.raed.drawingview.brushes.BrushSettings;
import com.solvenor.catcamera.frame.FrameCategory;
import com.solvenor.catcamera.photoeditor.OverlayFragment;
import com.solvenor.catcamera.photoeditor.StickerFragment;
import com.solvenor.catcamera.photoeditor.TextStickerState;
import com.solvenor.catcamera.utils.ConfigCache;
import com.solvenor.catcamera.utils.PrefsManager;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Method;

/** Fit/ratio, brush, text and transform tools of the photo editor. */
public class PhotoEditorToolsTest extends PhotoEditorTestBase {

    /**
     * Reads the layout params, not the measured size, so the value reflects what the editor set
     * even before a layout pass. For example, 9:16 gives 0.5625.
     */
    private static float ratio(PhotoEditorActivity activity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding(activity).contentFrame.getLayoutParams();
        return params.width * 1f / params.height;
    }

    @Test
    public void ratioPanelResizesTheCanvasAndFitFollowsTheImage() {
        PhotoEditorActivity activity = open();
        // A newly opened editor starts with a square canvas.
        assertEquals(1f, ratio(activity), 0.01f);

        click(activity, R.id.tvRatio);
        click(activity, R.id.tv9_16);
        assertEquals(9f / 16f, ratio(activity), 0.01f);

        com.solvenor.catcamera.widget.ItemToolView fit = activity.findViewById(R.id.itemFit);
        assertEquals(app.getString(R.string.original), fit.getTitleItem());
        click(activity, R.id.itemFit);
        // Fit follows the picked 64x48 image, 1.333. The wider tolerance allows for rounding of
        // the frame's pixel sizes.
        assertEquals(64f / 48f, ratio(activity), 0.02f);
        assertEquals(View.GONE, binding(activity).ratioBg.getVisibility());
        assertFalse("the ratio bar is hidden in fit mode", activity.findViewById(R.id.tvRatio).isShown());
        assertEquals(app.getString(R.string.fit), fit.getTitleItem());

        // Turning fit off restores the 9:16 ratio chosen before, not the square start.
        click(activity, R.id.itemFit);
        assertEquals(9f / 16f, ratio(activity), 0.01f);
        assertEquals(View.VISIBLE, binding(activity).ratioBg.getVisibility());
    }

    @Test
    public void brushPicksTypeSizeAndColourDrawsAndCancelClears() {
        PhotoEditorActivity activity = open();
        click(activity, R.id.itemBrush);
        BrushSettings settings = binding(activity).drawingView.getBrushSettings();

        // In this list, row 4 is the eraser, as the next check shows.
        clickRow(activity.findViewById(R.id.frame_tools_expand), R.id.rvBrush, 4, 0);
        assertEquals(BrushSettings.ERASER, settings.getSelectedBrush());
        SeekBar size = activity.findViewById(R.id.seekbarStrokeSize);
        // The size is read back from the brush settings, not from the bar, so this checks the bar
        // listener's conversion of progress 25.
        size.setProgress(25);
        assertEquals(0.5f, settings.getSelectedBrushSize(), 0.001f);
        click(activity, R.id.imgPalette);
        pickColor(Color.rgb(0, 0, 0));
        assertEquals(Color.BLACK, settings.getColor());

        // Row 0 switches away from the eraser so the strokes below leave ink.
        clickRow(activity.findViewById(R.id.frame_tools_expand), R.id.rvBrush, 0, 0);
        View canvas = binding(activity).drawingView;
        long t = SystemClock.uptimeMillis();
        // One down, move and up gesture from (10,10) to (80,90). All three events share the down
        // time t, which MotionEvent.obtain takes as the gesture start.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 90, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 80, 90, 0));
        assertTrue(get(activity, "hasChanges"));
        // The same bitmap object is checked before and after cancel, so the false result below
        // shows the layer is cleared in place rather than swapped.
        Bitmap layer = get(binding(activity).drawingView, "layer");
        assertTrue(hasInk(layer));

        click(activity, R.id.imgLeft);
        assertFalse(hasInk(layer));
        assertNull(get(activity, "currentMode"));

        // An applied stroke stays through a closed sticker panel and a later cancelled stroke.
        click(activity, R.id.itemBrush);
        // A tap with no move leaves a dot at (10,10), which imgRight then applies.
        touch(canvas, 10, 10, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        click(activity, R.id.imgRight);
        click(activity, R.id.itemSticker);
        click(activity, R.id.imgLeft);
        click(activity, R.id.itemBrush);
        // This second dot at (60,60) is cancelled. The checks show cancel removes only it, while
        // the applied dot survives the sticker panel visit in between.
        touch(canvas, 60, 60, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        click(activity, R.id.imgLeft);
        assertTrue(Color.alpha(layer.getPixel(10, 10)) != 0);
        assertEquals(0, Color.alpha(layer.getPixel(60, 60)));
    }

    private static boolean hasInk(Bitmap layer) {
        // Samples every second pixel in each direction, a quarter of the layer. That is enough to
        // catch any mark more than a pixel wide.
        for (int x = 0; x < layer.getWidth(); x += 2)
            for (int y = 0; y < layer.getHeight(); y += 2)
                if (Color.alpha(layer.getPixel(x, y)) != 0) return true;
        return false;
    }

    @Test
    public void textToolEditsTheStickerAndEachStyleButtonSetsItsOwnFlag() {
        PhotoEditorActivity activity = open();
        click(activity, R.id.itemText);
        // Opening the text tool adds a TextSticker with the placeholder text and makes it the
        // current sticker.
        TextSticker sticker = (TextSticker) binding(activity).stickerView.getCurrentSticker();
        assertEquals(app.getString(R.string.add_text_here), sticker.getText());

        ((EditText) activity.findViewById(R.id.edtText)).setText("Meow");
        // Typing updates the sticker text at once, with no apply step.
        assertEquals("Meow", sticker.getText());
        click(activity, R.id.imgAlignLeft);
        assertEquals(Layout.Alignment.ALIGN_NORMAL, sticker.getTextAlign());
        click(activity, R.id.imgBold);
        assertEquals(Paint.FAKE_BOLD_TEXT_FLAG, sticker.getTextFlags() & Paint.FAKE_BOLD_TEXT_FLAG);
        click(activity, R.id.imgItalic);
        assertEquals(Typeface.ITALIC, sticker.getTypefaceStyle());
        click(activity, R.id.imgUnderline);
        // Masking both decoration flags checks that underline is on and strike-through is off.
        assertEquals(Paint.UNDERLINE_TEXT_FLAG, sticker.getTextFlags() & (Paint.UNDERLINE_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG));
        // Underline is tapped again to turn it off first, so the next check expects strike-through
        // alone.
        click(activity, R.id.imgUnderline);
        click(activity, R.id.imgStrikeThrough);
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, sticker.getTextFlags() & (Paint.UNDERLINE_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG));

        click(activity, R.id.imgBgColor);
        pickColor(Color.rgb(0, 0, 0));
        // The bg colour button sets the sticker's text colour, and the text colour button sets its
        // stroke colour. These assertions pin that mapping.
        assertEquals(Color.BLACK, sticker.getTextColor());
        click(activity, R.id.imgTextColor);
        pickColor(Color.rgb(255, 255, 255));
        assertEquals(Color.WHITE, sticker.getStrokeColor());

        click(activity, R.id.imgFont);
        // Waits until the font dialog's list is laid out, then taps row 0 once.
        clickRow(latestDialog().getWindow().getDecorView(), R.id.rvFont, 0, 0);
        // A tap before the list that the previous tap refreshed is laid out again is ignored.
        View font = ((RecyclerView) latestDialog().findViewById(R.id.rvFont)).getChildAt(0);
        font.performClick();
        font.performClick();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The chosen font replaces the default typeface in the sticker's private field.
        assertNotSame(Typeface.DEFAULT, get(sticker, "typeface"));

        // Adding another text sticker makes it current, and both stay on the sticker view.
        click(activity, R.id.imgAddTextSticker);
        assertNotSame(sticker, binding(activity).stickerView.getCurrentSticker());
        assertEquals(2, ((java.util.List<?>) get(binding(activity).stickerView, "stickers")).size());
    }

    @Test
    public void transformRotatesFlipsCropsAndApplyCommits() throws Exception {
        PhotoEditorActivity activity = open();
        Bitmap before = get(activity, "editedBitmap");
        // 64x48 before any transform, so rotation shows up as a swap of width and height.
        int width = before.getWidth(), height = before.getHeight();
        click(activity, R.id.itemTransform);

        // Rotation changes editedBitmap at once. baseBitmap keeps the earlier image until apply,
        // which the cancel test relies on.
        click(activity, R.id.itemRotate);
        Bitmap rotated = get(activity, "editedBitmap");
        assertEquals(height, rotated.getWidth());
        assertEquals(width, rotated.getHeight());
        click(activity, R.id.itemFlipHor);
        assertTrue(activity.hasTransformChanged());

        click(activity, R.id.itemCrop);
        // Robolectric records the crop request instead of starting CropImageActivity, and the test
        // answers it itself.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(picture.getAbsolutePath(), crop.intent.getStringExtra("image_path"));
        File cropped = new File(app.getFilesDir(), "cropped.jpg");
        // The crop result is square at 30x30, so a square editedBitmap later shows the returned
        // file was loaded.
        writeImage(cropped, 30, 30, Color.GREEN);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("crop_file_path", cropped.getAbsolutePath()));
        // The result is not applied within the receiveResult call, so the test polls until the
        // edited bitmap is square.
        waitUntil(() -> {
            Bitmap edited = get(activity, "editedBitmap");
            return edited.getWidth() == edited.getHeight();
        });

        // Apply copies the square edit into baseBitmap and closes the panel.
        click(activity, R.id.imgRight);
        Bitmap base = get(activity, "baseBitmap");
        assertEquals(base.getWidth(), base.getHeight());
        assertNull(get(activity, "currentMode"));
    }

    @Test
    public void transformCancelRevertsToTheBase() {
        PhotoEditorActivity activity = open();
        click(activity, R.id.itemTransform);
        click(activity, R.id.itemRotate);
        // After cancelling a rotation, the width > height check confirms the 64x48 landscape
        // shape, not the rotated 48x64.
        click(activity, R.id.imgLeft);
        Bitmap edited = get(activity, "editedBitmap");
        Bitmap base = get(activity, "baseBitmap");
        assertEquals(base.getWidth(), edited.getWidth());
        assertTrue(edited.getWidth() > edited.getHeight());
    }

    /**
     * Sends each action at one point with a single timestamp. ACTION_MOVE is shifted 30 pixels
     * down so the sticker view sees real movement, e.g. a down at (x,y) then a move at (x,y+30).
     */
    private static void touch(View view, float x, float y, int... actions) {
        long t = SystemClock.uptimeMillis();
        for (int action : actions) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, action == MotionEvent.ACTION_MOVE ? y + 30 : y, 0));
        }
        idle();
    }

    @Test
    public void touchingATextStickerOpensTheTextPanelAndTheEditIconOpensOpacity() throws Exception {
        com.solvenor.catcamera.utils.ConfigCache.setStickerJson("[]");
        PhotoEditorActivity activity = open();
        View stickerView = binding(activity).stickerView;
        click(activity, R.id.itemText);
        click(activity, R.id.imgRight);
        assertNull(get(activity, "currentMode"));
        // The centre tap hits the text sticker added earlier, which reopens the text panel holding
        // that sticker's text.
        touch(stickerView, stickerView.getWidth() / 2f, stickerView.getHeight() / 2f, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        assertEquals(FrameCategory.TEXT_TYPE, get(activity, "currentMode"));
        assertEquals(app.getString(R.string.add_text_here), ((EditText) activity.findViewById(R.id.edtText)).getText().toString());
        click(activity, R.id.imgRight);

        click(activity, R.id.itemSticker);
        // Row 0 adds a sticker that the following centre tap selects instead of the text sticker
        // beneath it.
        clickRow(activity.findViewById(R.id.frame_tools_expand), R.id.recyclerViewSticker, 0, 0);
        touch(stickerView, stickerView.getWidth() / 2f, stickerView.getHeight() / 2f, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        assertEquals(FrameCategory.TRANSPARENT_STICKER_TYPE, get(activity, "currentMode"));
        click(activity, R.id.imgRight);
        assertNull(get(activity, "currentMode"));

        Sticker sticker = binding(activity).stickerView.getCurrentSticker();
        // getMappedCorners is not public. Its array holds x,y pairs, so indices 4 and 5 are the x
        // and y of the third corner, where the tapped icon sits.
        Method corners = Sticker.class.getDeclaredMethod("getMappedCorners");
        corners.setAccessible(true);
        float[] c = (float[]) corners.invoke(sticker);
        // A down, move and up on that corner goes to the corner icon rather than the sticker body
        // and opens the panel titled transparent.
        touch(stickerView, c[4], c[5], MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP);
        assertEquals(FrameCategory.TRANSPARENT_STICKER_TYPE, get(activity, "currentMode"));
        assertEquals(app.getString(R.string.transparent), binding(activity).bottomDetailBar.getTitle().toString());
    }

    @Test
    public void textPanelKeepsItsStateWhenTheProcessIsRecreated() {
        click(open(), R.id.itemText);
        Bundle saved = new Bundle();
        // Saves the bundle first, then tears the activity down fully, as the system does before
        // the process dies.
        controller.saveInstanceState(saved).pause().stop().destroy();
        Parcel parcel = Parcel.obtain();
        // Writing to a parcel and reading back forces every saved value through real
        // serialisation. Anything kept only as a live object in the bundle would not survive.
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The new activity is restored from the parcelled bundle. The test's class loader is
        // passed so custom Parcelable values can be read.
        PhotoEditorActivity activity = Robolectric.buildActivity(PhotoEditorActivity.class, editorIntent())
                .setup(parcel.readBundle(getClass().getClassLoader())).get();
        click(activity, R.id.imgBold);
        // The restored text panel sits in the tool frame and keeps its state in a private
        // textModel field. Bold tapped after the restore must land there.
        TextStickerState state = get(activity.getSupportFragmentManager().findFragmentById(R.id.frame_tools_expand), "textModel");
        assertEquals(Paint.FAKE_BOLD_TEXT_FLAG, state.getTextFlags() & Paint.FAKE_BOLD_TEXT_FLAG);
        // Alignment was never changed, so centre confirms the rest of the model came back along
        // with the panel.
        assertEquals(Layout.Alignment.ALIGN_CENTER, state.getAlignment());
    }

    @Test
    public void aStickerSetLoadedAfterItsPanelIsLeftIsDropped() throws Exception {
        // One category with one server item gives the loader something to deliver late.
        PrefsManager.getInstance().put("man_make_up_json", "[{\"name\":\"Beard\",\"list\":[" + item("beard_1.png") + "]}]");
        PhotoEditorActivity activity = open();
        click(activity, R.id.itemManSticker);
        click(activity, R.id.imgLeft);
        click(activity, R.id.itemOverlay);
        // The loader's thread gets here only now, with its panel already replaced.
        Method load = StickerFragment.class.getDeclaredMethod("loadManCategories");
        load.setAccessible(true);
        // Calling the private loader after the panel has changed reproduces a late result. The
        // test passes only if the call does not throw.
        load.invoke(get(activity, "manStickerFragment"));
    }

    @Test
    public void cancelledOverlayChangeLeavesTheAppliedOverlayToTheNextApply() {
        // The list shows one row more than the entries, as the three-row count in a later test
        // shows, so this single overlay sits at row 1.
        ConfigCache.setOverlayJson("[" + item("overlay_light.png") + "]");
        PhotoEditorActivity activity = open();
        View panel = activity.findViewById(R.id.frame_tools_expand);
        click(activity, R.id.itemOverlay);
        clickRow(panel, R.id.recyclerViewOverlay, 1, R.id.imgThumb);
        // The overlay image is fetched from the local server and not applied at once, so the test
        // waits for overlayApplied.
        waitUntil(() -> get(activity, "overlayApplied"));
        click(activity, R.id.imgRight);

        click(activity, R.id.itemOverlay);
        // Row 0 is tapped on its root to change the overlay, then cancelled. Reopening and
        // applying must keep the overlay applied first.
        clickRow(panel, R.id.recyclerViewOverlay, 0, R.id.rootView);
        click(activity, R.id.imgLeft);
        click(activity, R.id.itemOverlay);
        click(activity, R.id.imgRight);
        // Both the flag and the visible overlay image show the first applied overlay survived.
        assertTrue(get(activity, "hadOverlay"));
        assertEquals(View.VISIBLE, binding(activity).overlayImage.getVisibility());
    }

    @Test
    public void overlayListIsReloadedOnTheUiThreadAndAnEarlyTapIsIgnored() throws Exception {
        ConfigCache.setOverlayJson("[" + item("overlay_light.png") + "," + item("overlay_dust.png") + "]");
        PhotoEditorActivity activity = open();
        click(activity, R.id.itemOverlay);
        RecyclerView list = activity.findViewById(R.id.recyclerViewOverlay);
        // Lays out all three rows, one extra plus two overlays, and taps the last.
        clickRow(list, R.id.recyclerViewOverlay, 2, 0);

        // With one overlay in the config, a reload shrinks the list to two rows.
        ConfigCache.setOverlayJson("[" + item("overlay_light.png") + "]");
        Method load = OverlayFragment.class.getDeclaredMethod("loadOverlays");
        load.setAccessible(true);
        // The loader runs on a plain thread, so anything it hands to the UI must go through the
        // paused main looper.
        Thread worker = new Thread(() -> {
            try {
                load.invoke(get(activity, "overlayFragment"));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        worker.start();
        worker.join();
        assertEquals("the rows shown stay until the UI thread takes the new list", 3, list.getAdapter().getItemCount());
        // Thumbnail loads may be queued before the refresh, so tasks run one at a time until it.
        while (list.getAdapter().getItemCount() == 3) {
            // runOneTask runs exactly one queued task, so the loop stops right after the refresh
            // and before any later layout pass.
            shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        }
        // A tap before the refreshed list is laid out again has no position and is ignored.
        list.getChildAt(1).findViewById(R.id.imgThumb).performClick();
        idle();
        // The stale tap must not apply any overlay.
        assertFalse(get(activity, "overlayApplied"));
    }
}
