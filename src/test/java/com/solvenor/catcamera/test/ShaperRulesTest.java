/*
 * Robolectric tests for the shape controllers (StoryDeformController, WaistDeform, FaceDeform,
 * ChestDeform). Each controller links a StoryView marker overlay to an ImageGLSurfaceView and a
 * CGEDeformFilterWrapper. Setup stacks both views at 1000×1000 in one frame with a 200×100 image,
 * so the image fills the band y 250..750. Each test attaches a shaper, sets the StoryView's shape
 * mode and reads the filter's recorded calls, whose entries hold the call name followed by its
 * arguments. Marker positions come back in view coordinates, so the tests subtract 250 to get the
 * y the filter is given. Two further tests cover DrawableSticker cloning and flips, and a capture
 * in chest mode.
 */
package com.solvenor.catcamera.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.solvenor.storyview.model.FaceData;
import com.solvenor.storyview.model.HipData;
import com.solvenor.storyview.model.WaistData;
import com.solvenor.storyview.sticker.DrawableSticker;
import com.solvenor.storyview.widget.StoryView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.wysaid.nativePort.CGEDeformFilterWrapper;
import org.wysaid.view.ImageGLSurfaceView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** How the shapers turn the StoryView markers into deform calls. */
@RunWith(RobolectricTestRunner.class)
public class ShaperRulesTest {
    private StoryView storyView;
    private ImageGLSurfaceView surface;
    private CGEDeformFilterWrapper filter;

    /** The deform calls the stand-in filter holds since its last restore. */
    @SuppressWarnings("unchecked")
    static List<Object[]> calls(CGEDeformFilterWrapper filter) throws Exception {
        // Reads the filter's private current field by reflection, so renaming it breaks both test
        // classes. The list is read again on every call rather than kept.
        Field field = CGEDeformFilterWrapper.class.getDeclaredField("current");
        field.setAccessible(true);
        return (List<Object[]>) field.get(filter);
    }

    @Before
    public void setUp() {
        // A plain Activity is enough to host and lay out the two views. setup() brings it to the
        // resumed state.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        surface = new ImageGLSurfaceView(activity);
        storyView = new StoryView(activity);
        // Both views sit at the frame's origin with the same size, so a point on the StoryView is
        // the same point on the surface.
        frame.addView(surface, new FrameLayout.LayoutParams(1000, 1000));
        frame.addView(storyView, new FrameLayout.LayoutParams(1000, 1000));
        activity.setContentView(frame);
        // A 2:1 image is drawn into the band y 250..750 of the square view.
        surface.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        // Idling runs the layout and any work setImageBitmap posted, so the render viewport is
        // known before shapers attach.
        shadowOf(Looper.getMainLooper()).idle();
        // The filter is created at the image's 200×100 size.
        filter = CGEDeformFilterWrapper.create(200, 100, 10f);
    }

    @Test
    public void hipPushesBothSidesOutToHalfTheArcSpan() throws Exception {
        StoryDeformController hip = new StoryDeformController();
        hip.attach(storyView, surface, filter);
        storyView.setShapeMode(StoryView.ShapeMode.SHAPE_HIP);
        hip.setProgress(1f);

        HipData data = storyView.getHipData();
        // The marker centre in view coordinates is shifted up by the band's top (250) to get the
        // point the filter receives.
        PointF c = new PointF(data.getCenter().x, data.getCenter().y - 250);
        float r = data.getRadius();
        List<Object[]> calls = calls(filter);
        assertEquals(6, calls.size());
        // Argument order: name, start x, start y, end x, end y, then 1000 and 500 (the band's
        // size), intensity, and 0.5 at progress 1. The first call pushes left from r/20 to r/4
        // left of centre, and the sixth ends r/2 right of centre, half the arc span.
        assertArrayEquals(new Object[]{"forward", c.x - r / 20, c.y, c.x - r / 4, c.y, 1000f, 500f, data.getIntensity(), 0.5f},
                calls.get(0));
        assertEquals(c.x + r / 2, (float) calls.get(5)[3], 0.01f);
    }

    @Test
    public void waistPullsBothSidesFromInsideTheArcsToTheCentre() throws Exception {
        WaistDeform waist = new WaistDeform();
        waist.attach(storyView, surface, filter);
        storyView.setShapeMode(StoryView.ShapeMode.SHAPE_WAIST);
        waist.setProgress(0.75f);

        WaistData data = storyView.getWaistData();
        float cx = data.getCenter().x;
        List<Object[]> calls = calls(filter);
        Object[] first = calls.get(0);
        // The first call starts inside the left arc, at centre − width/2 + offset. Index 7 carries
        // the marker's strength, and index 8 is 0.25 at progress 0.75.
        assertEquals(cx - data.getWidth() / 2 + data.getOffset(), (float) first[1], 0.01f);
        assertEquals(data.getStrength(), (float) first[7], 0.01f);
        assertEquals(0.25f, (float) first[8], 0.0001f);
        // The last two calls both end at the centre x, pulling each side inward.
        assertEquals(cx, (float) calls.get(calls.size() - 2)[3], 0.01f);
        assertEquals(cx, (float) calls.get(calls.size() - 1)[3], 0.01f);
    }

    @Test
    public void faceBloatsTheMarkerWithinItsNarrowerRange() throws Exception {
        FaceDeform face = new FaceDeform();
        face.attach(storyView, surface, filter);
        storyView.setShapeMode(StoryView.ShapeMode.SHAPE_FACE);
        // onStart alone must send the bloat, with the centre in band coordinates, the band size,
        // the marker radius and 0.2.
        face.onStart();

        FaceData data = storyView.getFaceData();
        assertArrayEquals(new Object[]{"bloat", data.getCenter().x, data.getCenter().y - 250, 1000f, 500f, data.getRadius(), 0.2f},
                calls(filter).get(0));
        // Changing progress replaces the bloat instead of adding a second one. At progress 0 the
        // strength becomes −0.3.
        face.setProgress(0f);
        assertEquals(1, calls(filter).size());
        assertEquals(-0.3f, (float) calls(filter).get(0)[6], 0.0001f);
    }

    @Test
    public void waistHandleStretchesTheMarkerAndTheDeformFollowsItsNewWidth() throws Exception {
        WaistDeform waist = new WaistDeform();
        waist.attach(storyView, surface, filter);
        storyView.setShapeMode(StoryView.ShapeMode.SHAPE_WAIST);
        float width = storyView.getWaistData().getWidth();
        storyView.draw(new Canvas(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888)));
        // The resize handle sits 30 px out from the marker's bottom-right corner.
        float[] corners = storyView.getStickerPoints(storyView.getCurrentSticker());
        // The point 30 px beyond the bottom-right corner, which is the fourth x,y pair, is dragged
        // 100 px to the right to widen the marker.
        float x = corners[6] + 30;
        float y = corners[7] + 30;
        long t = SystemClock.uptimeMillis();
        storyView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        storyView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + 100, y, 0));
        storyView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + 100, y, 0));

        WaistData data = storyView.getWaistData();
        assertTrue(data.getWidth() > width);
        List<Object[]> calls = calls(filter);
        // Without any idle, the first call must already start from the new width and the last must
        // end at the centre.
        assertEquals(data.getCenter().x - data.getWidth() / 2 + data.getOffset(), (float) calls.get(0)[1], 0.01f);
        assertEquals(data.getCenter().x, (float) calls.get(calls.size() - 1)[3], 0.01f);
    }

    @Test
    public void markerEventsQueuedBeforeTheGlThreadRunsLeaveOneDeform() throws Exception {
        // A surface whose GL thread has not run yet: queued work waits until the test runs it.
        List<Runnable> queued = new ArrayList<>();
        ImageGLSurfaceView gl = new ImageGLSurfaceView(storyView.getContext()) {
            @Override
            public void lazyFlush(boolean applyFilter, Runnable runnable) {
                queued.add(runnable);
            }
        };
        // The test pairs shape mode 1 with ChestDeform, 2 with StoryDeformController, 3 with
        // WaistDeform and 4 with FaceDeform, through index mode − 1.
        BaseDeformController[] shapers = {new ChestDeform(), new StoryDeformController(), new WaistDeform(), new FaceDeform()};
        for (int mode = 1; mode <= 4; mode++) {
            BaseDeformController shaper = shapers[mode - 1];
            shaper.attach(storyView, gl, filter);
            storyView.setShapeMode(mode);
            shaper.onStart();
            // Running the queue after onStart gives the count of calls one deform leaves, the
            // baseline.
            queued.forEach(Runnable::run);
            queued.clear();
            int once = calls(filter).size();

            PointF c = storyView.getCurrentSticker().getMappedCenter();
            long t = SystemClock.uptimeMillis();
            storyView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c.x, c.y, 0));
            storyView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, c.x + 20, c.y, 0));
            storyView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, c.x + 20, c.y, 0));
            // A marker drag and a progress change happen while their GL work is still queued.
            // After all of it runs, the count must still equal the baseline, so queued updates do
            // not stack calls on top of each other.
            shaper.setProgress(0.9f);
            queued.forEach(Runnable::run);
            queued.clear();
            assertEquals("shaper " + mode, once, calls(filter).size());
            // Each shaper is detached before the next one attaches to the same views and filter.
            shaper.detach();
        }
    }

    @Test
    public void handleStickerCopiesAndFlips() throws Exception {
        DrawableSticker sticker = new DrawableSticker(new BitmapDrawable(storyView.getResources(),
                Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)));
        // The copy must own its matrix: translating it must leave the original's matrix at
        // identity.
        DrawableSticker copy = sticker.clone();
        copy.getMatrix().postTranslate(10, 0);
        assertTrue("moving the copy leaves the original", sticker.getMatrix().isIdentity());

        sticker.setFlipX(true);
        sticker.setFlipY(true);
        Matrix drawn = new Matrix();
        // The Canvas subclass keeps the last matrix draw passes to concat, so the test can see how
        // the flips were applied.
        sticker.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void concat(Matrix matrix) {
                drawn.set(matrix);
                super.concat(matrix);
            }
        });
        float[] corner = {0, 0};
        drawn.mapPoints(corner);
        float w = sticker.getDrawable().getIntrinsicWidth();
        float h = sticker.getDrawable().getIntrinsicHeight();
        // With both flips, the drawable's (0, 0) corner must map to the opposite corner (w, h),
        // which is (40, 20) for this bitmap.
        assertArrayEquals(new float[]{w, h}, corner, 0.01f);
    }

    /**
     * There are no asserts: the test passes if capturing and then notifying a size update in chest
     * mode throw nothing.
     */
    @Test
    public void aCaptureInChestModeLeavesTheMarkerNotifiable() {
        new ChestDeform().attach(storyView, surface, filter);
        storyView.setShapeMode(StoryView.ShapeMode.SHAPE_CHEST);
        storyView.captureBitmap();
        storyView.notifySizeUpdate();
    }
}
