/*
 * Bloats the image around a face point held by a StoryView, using the GL deform filter. attach
 * keeps the view, the surface and the filter, then installs a face listener. That listener,
 * setProgress and onStart each move a view point into render-area coordinates and queue a restore
 * followed by one bloat through lazyFlush. Drag events use the pointer position, and progress,
 * start and size events use the stored face centre. detach clears the listener and the shared
 * fields, and every queued task checks the filter again before deforming.
 */
package com.solvenor.catcamera.test;

import android.graphics.PointF;

import com.solvenor.storyview.model.FaceData;
import com.solvenor.storyview.widget.StoryView;

import listener.FaceListener;

import org.wysaid.nativePort.CGEDeformFilterWrapper;
import org.wysaid.texUtils.TextureRenderer;
import org.wysaid.view.ImageGLSurfaceView;

public class FaceDeform extends BaseDeformController {
    /**
     * attach fills these fields and detach nulls them; queued work reads them through the instance
     * when it runs.
     */
    private ImageGLSurfaceView surfaceView;
    private CGEDeformFilterWrapper deformFilter;
    private StoryView storyView;
    /**
     * Sets the range to -0.3 to 0.3 and the start value to 0.2 through the base class. Until
     * setProgress replaces currentValue, bloats use the value set here.
     */
    public FaceDeform() {
        setMinValue(-0.3f);
        setMaxValue(0.3f);
        setCurrentValue(0.2f);
    }
    /**
     * Clears earlier deforms and applies one bloat at a centre in render-area coordinates, both on
     * the GL thread, so each queued bloat replaces the last instead of stacking. The radius and
     * currentValue are read when this runs, not when the event arrived, and nothing happens once
     * detach has cleared the filter.
     */
    private void bloatFace(float centerX, float centerY, float width, float height, FaceData data ) {
        CGEDeformFilterWrapper filter = deformFilter;
        if (filter != null) {
            filter.restore();
            filter.bloatDeform(centerX, centerY,
                    width,
                    height,
                    data.getRadius(), currentValue);
        }
    }

    /**
     * Performs the same restore and bloat as bloatFace; onStart queues it.
     */
    private void bloatFaceDelayed(float centerX, float centerY, float width, float height, FaceData data) {
        CGEDeformFilterWrapper filter = deformFilter;
        if (filter != null) {
            filter.restore();
            filter.bloatDeform(centerX, centerY,
                    width,
                    height,
                    data.getRadius(), currentValue);
        }
    }

    @Override
    public void setProgress(float progress) {
        // The strength is updated before queueing, so this task and any pending listener task both
        // bloat with it.
        currentValue = mapProgress(progress);
        // storyView and surfaceView are used before the filter check, so this must run between
        // attach and detach.
        final FaceData data = storyView.getFaceData();
        PointF point = data.getCenter();
        TextureRenderer.Viewport viewport = surfaceView.getRenderViewport();
        float width = viewport.width;
        float height = viewport.height;
        // For a face centre at (400, 600) with the viewport at x 0, y 100, the bloat lands at
        // (400, 500).
        float centerX = point.x - viewport.x;
        float centerY = point.y - viewport.y;
        // This check only skips queueing; bloatFace checks again because detach can run before the
        // GL task does.
        if (deformFilter != null) {
            surfaceView.lazyFlush(true, () -> bloatFace(centerX, centerY, width, height, data));
        }
    }

    @Override
    public void onStart() {
        // Shows the bloat at the existing strength and does not touch currentValue; attach must
        // have run.
        final FaceData data = storyView.getFaceData();
        PointF point = data.getCenter();
        TextureRenderer.Viewport viewport = surfaceView.getRenderViewport();
        float width = viewport.width;
        float height = viewport.height;
        float centerX = point.x - viewport.x;
        float centerY = point.y - viewport.y;
        if (deformFilter != null) {
            surfaceView.lazyFlush(true, () -> bloatFaceDelayed(centerX, centerY, width, height, data));
        }
    }

    @Override
    public void attach(StoryView storyView, ImageGLSurfaceView surfaceView, CGEDeformFilterWrapper deformFilter) {
        this.surfaceView = surfaceView;
        this.deformFilter = deformFilter;
        this.storyView = storyView;
        // detach unregisters this listener by setting it to null.
        storyView.setFaceListener(new FaceListener() {
            // These three helpers share bloatFace's restore-then-bloat. They read the filter
            // through FaceDeform.this so that a task queued before detach does nothing once it
            // runs.
            private void bloatOnMove(float centerX, float centerY, float width, float height, FaceData data) {
                CGEDeformFilterWrapper filter = FaceDeform.this.deformFilter;
                if (filter == null) {
                    return;
                }
                filter.restore();
                filter.bloatDeform(centerX, centerY,
                        width,
                        height,
                        data.getRadius(), currentValue);
            }

            private void bloatOnMoveEnd(float centerX, float centerY, float width, float height, FaceData data) {
                CGEDeformFilterWrapper filter = FaceDeform.this.deformFilter;
                if (filter == null) {
                    return;
                }
                filter.restore();
                filter.bloatDeform(centerX, centerY,
                        width,
                        height,
                        data.getRadius(), currentValue);
            }

            private void bloatOnSizeUpdate(float centerX, float centerY, float width, float height, FaceData data) {
                CGEDeformFilterWrapper filter = FaceDeform.this.deformFilter;
                if (filter == null) {
                    return;
                }
                filter.restore();
                filter.bloatDeform(centerX, centerY,
                        width,
                        height,
                        data.getRadius(), currentValue);
            }
            @Override
            public void onMove(float x, float y) {
                // The face data is taken now, and its radius is read on the GL side. The bloat
                // follows the pointer x, y instead of the stored centre.
                FaceData data = FaceDeform.this.storyView.getFaceData();
                TextureRenderer.Viewport viewport = FaceDeform.this.surfaceView.getRenderViewport();
                float width = viewport.width;
                float height = viewport.height;
                float centerX = x - viewport.x;
                float centerY = y - viewport.y;
                FaceDeform.this.surfaceView.lazyFlush(true, () -> bloatOnMove(centerX, centerY, width, height, data));
            }

            @Override
            public void onMoveEnd(float x, float y) {
                // Follows the same path as onMove for the point where the drag was released.
                FaceData data = FaceDeform.this.storyView.getFaceData();
                TextureRenderer.Viewport viewport = FaceDeform.this.surfaceView.getRenderViewport();
                float width = viewport.width;
                float height = viewport.height;
                float centerX = x - viewport.x;
                float centerY = y - viewport.y;
                FaceDeform.this.surfaceView.lazyFlush(true, () -> bloatOnMoveEnd(centerX, centerY, width, height, data));
            }

            // The radius argument is not used here. The new size arrives only through
            // data.getRadius(), centred on the stored face centre.
            @Override
            public void onResize(float radius) {
                FaceData data = FaceDeform.this.storyView.getFaceData();
                PointF point = data.getCenter();
                TextureRenderer.Viewport viewport = FaceDeform.this.surfaceView.getRenderViewport();
                float width = viewport.width;
                float height = viewport.height;
                float centerX = point.x - viewport.x;
                float centerY = point.y - viewport.y;
                // This Runnable carries the same null check, restore and bloat as the named
                // helpers.
                FaceDeform.this.surfaceView.lazyFlush(true, new Runnable() {
                    @Override
                    public void run() {
                        CGEDeformFilterWrapper filter = FaceDeform.this.deformFilter;
                        if (filter == null) {
                            return;
                        }
                        filter.restore();
                        filter.bloatDeform(centerX, centerY,
                                width,
                                height,
                                data.getRadius(), currentValue);
                    }
                });
            }

            @Override
            public void onSizeUpdate(float radius) {
                // Keeps the bloat on the stored centre while the size changes and, like onResize,
                // ignores the radius argument.
                FaceData data = FaceDeform.this.storyView.getFaceData();
                PointF point = data.getCenter();
                TextureRenderer.Viewport viewport = FaceDeform.this.surfaceView.getRenderViewport();
                float width = viewport.width;
                float height = viewport.height;
                float centerX = point.x - viewport.x;
                float centerY = point.y - viewport.y;
                FaceDeform.this.surfaceView.lazyFlush(true, () -> bloatOnSizeUpdate(centerX, centerY, width, height, data));
            }
        });
    }

    @Override
    public void detach() {
        // Allows detach before attach or twice in a row. The fields are nulled regardless, so
        // pending tasks and callbacks find no filter.
        if (storyView != null) {
            storyView.setFaceListener(null);
        }
        surfaceView = null;
        storyView = null;
        deformFilter = null;
    }
}
