/*
 * Lets the user warp the image by dragging on the GL surface, with undo and redo by stroke. attach
 * installs a touch listener that moves each pointer position into render-area coordinates and
 * queues one deform per move through lazyFlush. On release after movement, it queues
 * pushDeformStep so the stroke forms one undo step. Mode, radius and intensity are fields that the
 * GL task reads when it runs, so the setters affect the next move. requestUndo and requestRedo run
 * through flush and post a toast when there is no step to use.
 */
package com.solvenor.catcamera.test;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.solvenor.storyview.widget.StoryView;

import org.wysaid.myUtils.MsgUtil;
import org.wysaid.nativePort.CGEDeformFilterWrapper;
import org.wysaid.texUtils.TextureRenderer;
import org.wysaid.view.ImageGLSurfaceView;

public class TouchDeform extends BaseDeformController {
    private ImageGLSurfaceView surfaceView;
    private CGEDeformFilterWrapper deformFilter;
    /**
     * lastX and lastY hold the previous point of the current stroke. hasMoved records whether a
     * move was applied since the last ACTION_DOWN.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        float lastX;
        float lastY;
        boolean isTouching = false;
        boolean hasMoved = false;

        // Queued only after a stroke that moved, so each stroke is recorded as a single undo step.
        // The surfaceView check skips it after detach, which nulls surfaceView and deformFilter
        // together.
        private void pushUndoStep() {
            if (surfaceView != null) {
                deformFilter.pushDeformStep();
                Log.i("libCGE_java", "Init undo status...");
            }
        }

        private void applyTouchMove(float x, float y, float width, float height, float lastX, float lastY) {
            if (deformFilter == null) {
                return;
            }
            // Mode 1 drags the mesh from the previous point to this one, and mode 0 restores the
            // mesh around the point. Any other mode changes nothing but still marks the stroke as
            // moved.
            switch (mode) {
                case 1:
                    deformFilter.forwardDeform(lastX, lastY, x, y, width, height, radius, intensity);
                    break;
                case 0:
                    deformFilter.restoreWithPoint(x, y, width, height, radius, intensity);
                    break;
            }
            hasMoved = true;

        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false before attach or after detach passes the event on. Otherwise the
            // listener returns true, and consuming ACTION_DOWN is what makes Android deliver the
            // following MOVE and UP events here.
            if (deformFilter == null) {
                return false;
            }

            TextureRenderer.Viewport viewport = surfaceView.getRenderViewport();
            float width = viewport.width;
            float height = viewport.height;
            // A touch at (300, 500) with the viewport at x 0, y 120 becomes (300, 380) in
            // render-area coordinates.
            float x = event.getX() - viewport.x;
            float y = event.getY() - viewport.y;

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    isTouching = true;
                    hasMoved = false;
                    lastX = x;
                    lastY = y;
                    // Saves the untouched mesh as the first step, so the first stroke can be
                    // undone. It runs on the GL thread, like the strokes and their undo steps.
                    CGEDeformFilterWrapper filter = deformFilter;
                    surfaceView.queueEvent(() -> {
                        if (!filter.canUndo()) {
                            filter.pushDeformStep();
                        }
                    });
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // The old point is copied into locals before the fields advance, so the queued
                    // task draws from the previous point to x, y even after lastX and lastY
                    // change.
                    float lastX = this.lastX;
                    float lastY = this.lastY;
                    surfaceView.lazyFlush(true, () -> applyTouchMove(x, y, width, height, lastX, lastY));
                    this.lastX = x;
                    this.lastY = y;
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isTouching = false;
                    // A tap without any applied move pushes no undo step.
                    if (hasMoved) {
                        surfaceView.queueEvent(() -> pushUndoStep());
                    }
                    break;
            }
            return true;
        }
    };
    /**
     * Brush defaults; mode 1 selects the forward drag in applyTouchMove.
     */
    private float radius = 150.0f;
    private float intensity = 0.2f;
    @BodyShapeTestActivity.ToolState
    private int mode = 1;

    private void redo() {
        if (deformFilter != null) {
            if (!deformFilter.redo()) {
                // View.post shows the toast on the UI thread; after a successful redo,
                // requestRender redraws the result.
                surfaceView.post(() -> showNothingToRedo());
            } else {
                surfaceView.requestRender();
            }
        }
    }

    private void showNothingToUndo() {
        MsgUtil.toastMsg(surfaceView.getContext(), "Nothing to undo!");
    }

    private void undo() {
        if (deformFilter != null) {
            if (!deformFilter.undo()) {
                surfaceView.post(() -> showNothingToUndo());
            } else {
                surfaceView.requestRender();
            }
        }
    }

    private void applyIntensity(float progress) {
        if (deformFilter != null) {
            deformFilter.restoreWithIntensity(progress);
        }
    }

    private void showNothingToRedo() {
        MsgUtil.toastMsg(surfaceView.getContext(), "Nothing to redo!");
    }

    public void requestRedo() {
        // Copies the field so that a detach cannot null it between the check and the call.
        ImageGLSurfaceView surface = surfaceView;
        if (surface == null) {
            return;
        }
        surface.flush(true, () -> redo());
    }

    public void setMode(@BodyShapeTestActivity.ToolState int mode) {
        this.mode = mode;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void requestUndo() {
        ImageGLSurfaceView surface = surfaceView;
        if (surface == null) {
            return;
        }
        surface.flush(true, () -> undo());
    }

    @Override
    public void setProgress(float progress) {
        // Unlike the body controllers, this stores progress as given, without mapProgress, and
        // passes the same value to restoreWithIntensity.
        setCurrentValue(progress);
        if (deformFilter != null) {
            surfaceView.lazyFlush(true, () -> applyIntensity(progress));
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void attach(StoryView storyView, ImageGLSurfaceView surfaceView, CGEDeformFilterWrapper deformFilter) {
        this.surfaceView = surfaceView;
        this.deformFilter = deformFilter;
        // storyView is not stored; this controller responds only to touches on the surface.
        surfaceView.setOnTouchListener(touchListener);
    }

    @Override
    public void detach() {
        final View surface = surfaceView;
        if (surface != null) {
            surface.setOnTouchListener(null);
        }
        surfaceView = null;
        deformFilter = null;
    }

    public float getIntensity() {
        return intensity;
    }

    public float getRadius() {
        return radius;
    }

    @BodyShapeTestActivity.ToolState
    public int getMode() {
        return mode;
    }
}
