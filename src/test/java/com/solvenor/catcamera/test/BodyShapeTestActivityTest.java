/*
 * Robolectric tests that open BodyShapeTestActivity with the path of a freshly written 400×200 PNG
 * and drive it through dispatched touches, button clicks and menu items. Setup polls until the
 * activity's private deformFilter field is non-null. Each test then reads that filter's recorded
 * calls through ShaperRulesTest.calls to check what strokes, undo/redo, restore mode, the chest
 * marker and its slider sent. Each recorded entry holds the call name followed by its arguments.
 * The last test checks that apply writes a JPEG row to MediaStore and starts ShareActivity, and
 * that back asks before finishing with RESULT_CANCELED.
 */
package com.solvenor.catcamera.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solvenor.catcamera.R;
import com.solvenor.catcamera.ShareActivity;
import com.solvenor.storyview.model.ChestData;
import com.solvenor.storyview.sticker.DotSticker;
import com.solvenor.storyview.widget.StoryView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.wysaid.nativePort.CGEDeformFilterWrapper;
import org.wysaid.texUtils.TextureRenderer;
import org.wysaid.view.ImageGLSurfaceView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import javax.imageio.ImageIO;

/** The body shape screen as the body-shape card opens it, with an image path. */
@RunWith(RobolectricTestRunner.class)
public class BodyShapeTestActivityTest {
    private BodyShapeTestActivity activity;
    /**
     * Read reflectively from the activity's private deformFilter once the image has arrived. Its
     * recorded calls are what every test asserts on.
     */
    private CGEDeformFilterWrapper filter;
    private ImageGLSurfaceView surface;
    private StoryView storyView;

    @Before
    public void openWithImage() throws Exception {
        // The PNG goes into the app cache dir so the activity can open it from the image_path
        // extra. A blank 400×200 RGB image is enough, because only the deform calls are checked,
        // not pixels.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "png", image);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BodyShapeTestActivity.class)
                .putExtra("image_path", image.getAbsolutePath());
        // setup() runs create, start, resume and visible, so views are laid out before the loop
        // below looks for the filter.
        ActivityController<BodyShapeTestActivity> controller =
                Robolectric.buildActivity(BodyShapeTestActivity.class, intent).setup();
        activity = controller.get();
        // The image loads on the activity's executor; the filter is set up when it arrives.
        for (int i = 0; i < 200 && filter == null; i++) {
            // The loop allows at most 200 rounds of 20 ms, about 4 s. Each round drains the main
            // looper so callbacks posted from the executor can run and set the field.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            filter = field("deformFilter");
        }
        assertNotNull("the image is loaded and the deform filter set up", filter);
        surface = activity.findViewById(R.id.glImageView);
        storyView = activity.findViewById(R.id.storyView);
    }

    /**
     * Reads any private field of BodyShapeTestActivity by name. A renamed field throws
     * NoSuchFieldException, and the unchecked cast only fails where the caller uses the value.
     */
    @SuppressWarnings("unchecked")
    private <T> T field(String name) throws Exception {
        Field field = BodyShapeTestActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(activity);
    }

    /**
     * One gesture: down at the start, a move to the midpoint, a move to the end, then up, all
     * sharing downTime t with times 10 ms apart and metastate 0. The closing idle runs anything
     * the handlers posted before the caller asserts.
     */
    private static void touch(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void handPushesTheImageAndUndoRedoStepThroughTheStrokes() throws Exception {
        // Strokes start at the centre of the render viewport, the part of the view the image is
        // drawn in, so they land on the image.
        TextureRenderer.Viewport viewport = surface.getRenderViewport();
        float x = viewport.x + viewport.width / 2f;
        float y = viewport.y + viewport.height / 2f;
        touch(surface, x, y, x + 40, y);
        List<Object[]> calls = ShaperRulesTest.calls(filter);
        assertEquals("forward", calls.get(calls.size() - 1)[0]);
        // Index 3 is the end x the filter received. It must equal viewport.width/2 + 40, not x +
        // 40, so points are passed relative to the viewport's left edge. For example, a 400-wide
        // viewport expects 240.
        assertEquals(viewport.width / 2f + 40, (float) calls.get(calls.size() - 1)[3], 0.01f);

        activity.findViewById(R.id.imgUndo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The stroke was the only step, so undoing it leaves no recorded calls.
        assertTrue(ShaperRulesTest.calls(filter).isEmpty());
        activity.findViewById(R.id.imgRedo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Redo must replay exactly as many calls as the stroke first produced.
        assertEquals(calls.size(), ShaperRulesTest.calls(filter).size());
        activity.findViewById(R.id.imgRedo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Nothing to redo!", ShadowToast.getTextOfLatestToast());

        // After cbRestore is checked, the same stroke must record a restorePoint call instead of
        // forward.
        activity.findViewById(R.id.cbRestore).performClick();
        touch(surface, x, y, x + 40, y);
        calls = ShaperRulesTest.calls(filter);
        assertEquals("restorePoint", calls.get(calls.size() - 1)[0]);
    }

    @Test
    public void oneUndoTakesBackOneStrokeAndATapAddsNoStep() throws Exception {
        TextureRenderer.Viewport viewport = surface.getRenderViewport();
        float x = viewport.x + viewport.width / 2f;
        float y = viewport.y + viewport.height / 2f;
        touch(surface, x, y, x + 40, y);
        touch(surface, x, y + 20, x + 40, y + 20);
        activity.findViewById(R.id.imgUndo).performClick();
        // Two strokes and one undo leave two calls, which the test takes as the first stroke's
        // record.
        assertEquals("the first stroke stays", 2, ShaperRulesTest.calls(filter).size());

        // A tap is a down and an up at one point with no move. If the tap had pushed a step, this
        // undo would remove the tap instead of the first stroke, and calls would not be empty.
        long t = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        activity.findViewById(R.id.imgUndo).performClick();
        assertTrue("the tap left no step of its own", ShaperRulesTest.calls(filter).isEmpty());
    }

    @Test
    public void chestMarkerDraggedAndResizedDrivesTheBloatAndTheSliderSetsItsStrength() throws Exception {
        // Choosing the chest option must put a DotSticker marker on the StoryView.
        activity.findViewById(R.id.ln_chest).performClick();
        assertTrue("the chest marker is shown", storyView.getCurrentSticker() instanceof DotSticker);
        // The view is drawn once into a throwaway bitmap the size of the StoryView before its
        // marker is touched.
        storyView.draw(new Canvas(Bitmap.createBitmap(storyView.getWidth(), storyView.getHeight(), Bitmap.Config.ARGB_8888)));
        TextureRenderer.Viewport viewport = surface.getRenderViewport();

        PointF c = storyView.getChestData().getCenter();
        // The drag starts on the marker's centre and moves it by (30, 20).
        touch(storyView, c.x, c.y, c.x + 30, c.y + 20);
        ChestData moved = storyView.getChestData();
        assertEquals(c.x + 30, moved.getCenter().x, 0.01f);
        List<Object[]> calls = ShaperRulesTest.calls(filter);
        // The test expects exactly one call after the move, so moving the marker does not add
        // calls per touch event.
        assertEquals(1, calls.size());
        // Indices 1 and 2 are the marker centre minus the viewport origin: StoryView coordinates
        // are converted into image-viewport coordinates before reaching the filter.
        assertEquals(moved.getCenter().x - viewport.x, (float) calls.get(0)[1], 0.01f);
        assertEquals(moved.getCenter().y - viewport.y, (float) calls.get(0)[2], 0.01f);

        // The resize handle sits 30 px out from the marker's bottom-right corner.
        storyView.draw(new Canvas(Bitmap.createBitmap(storyView.getWidth(), storyView.getHeight(), Bitmap.Config.ARGB_8888)));
        float[] corners = storyView.getStickerPoints(storyView.getCurrentSticker());
        float radius = moved.getRadius();
        // getStickerPoints gives four x,y pairs, so indices 6 and 7 are the bottom-right corner.
        // The touch starts 30 px beyond it on the handle and drags a further 30 px diagonally.
        touch(storyView, corners[6] + 30, corners[7] + 30, corners[6] + 60, corners[7] + 60);
        float grown = storyView.getChestData().getRadius();
        assertTrue(grown > radius);
        // Index 5 of the single bloat call must follow the marker's new radius.
        assertEquals(grown, (float) ShaperRulesTest.calls(filter).get(0)[5], 0.01f);

        SeekBar seekBar = activity.findViewById(R.id.sbIntenity);
        assertEquals(80, seekBar.getProgress());
        // The listener is called directly with progress 100 and fromUser true. Index 6 of the call
        // must then be 0.5, and tvProgress must show the same value with two decimals.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 100, true);
        assertEquals(0.5f, (float) ShaperRulesTest.calls(filter).get(0)[6], 0.0001f);
        assertEquals("0.50", ((TextView) activity.findViewById(R.id.tvProgress)).getText().toString());
    }

    @Test
    public void applySavesTheImageAndOpensShareAndBackAsksBeforeLeaving() throws Exception {
        // clickMenuItem routes mn_apply through the activity's options-item handling. The idle
        // lets the save finish and the share start happen.
        shadowOf(activity).clickMenuItem(R.id.mn_apply);
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share intent's data URI names a MediaStore row. Its DATA column gives the written
        // file, which must be non-empty.
        try (Cursor saved = activity.getContentResolver().query(share.getData(), null, null, null, null)) {
            assertTrue(saved.moveToFirst());
            assertEquals("image/jpeg", saved.getString(saved.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)));
            File file = new File(saved.getString(saved.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
            assertTrue("the edited image is written", file.length() > 0);
        }
        assertEquals(activity.getString(R.string.save_image_success), ShadowToast.getTextOfLatestToast());

        // Back goes through the OnBackPressedDispatcher, which must show a confirmation
        // AlertDialog. Its positive button must finish the activity without setting a result,
        // leaving RESULT_CANCELED.
        activity.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
