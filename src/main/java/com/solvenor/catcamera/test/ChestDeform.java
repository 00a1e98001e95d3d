/*
 * Bloats the image around a chest point held by a StoryView, and the GL deform filter does the
 * warp. attach stores the view, the surface and the filter, then registers a chest listener.
 * setProgress, onStart and that listener each convert a view point to render-area coordinates and
 * queue a restore followed by a bloat through lazyFlush. Moves use the touch point, while the
 * other paths use the stored chest centre. detach removes the listener and nulls the three shared
 * fields, and each queued task checks the filter again before using it.
 */
package com.solvenor.catcamera.test;

import android.graphics.PointF;

import com.solvenor.storyview.model.ChestData;
import com.solvenor.storyview.widget.StoryView;

import listener.ChestListener;

import org.wysaid.nativePort.CGEDeformFilterWrapper;
import org.wysaid.texUtils.TextureRenderer;
import org.wysaid.view.ImageGLSurfaceView;

public class ChestDeform extends BaseDeformController {
    /**
     * Set by attach and nulled by detach; queued tasks and listener callbacks read these fields at
     * run time, not copies taken at attach.
     */
    private ImageGLSurfaceView surfaceView;
    private CGEDeformFilterWrapper deformFilter;
    private StoryView storyView;
    /**
     * Clears earlier deforms and applies one bloat at a centre given in render-area coordinates,
     * both on the GL thread, so each queued bloat replaces the last instead of stacking on it. The
     * radius comes from data and the strength from currentValue, both read when this runs rather
     * than when the event arrived. Does nothing once detach has cleared the filter.
     */
    private void bloatChest(float centerX, float centerY, float width, float height, ChestData data ) {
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
     * Does the same restore and bloat as bloatChest, but onStart queues this one instead of
     * setProgress.
     */
    private void bloatChestDelayed(float centerX, float centerY, float width, float height, ChestData data) {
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
        // currentValue changes before anything is queued, so this task and any listener task still
        // waiting all use the new strength when they run.
        currentValue = mapProgress(progress);
        // storyView and surfaceView are used before the filter check, so call this only between
        // attach and detach.
        final ChestData data = storyView.getChestData();
        PointF point = data.getCenter();
        TextureRenderer.Viewport viewport = surfaceView.getRenderViewport();
        float width = viewport.width;
        float height = viewport.height;
        // Removes the viewport offset: a centre at (500, 800) with the viewport at x 0, y 140
        // places the bloat at (500, 660).
        float centerX = point.x - viewport.x;
        float centerY = point.y - viewport.y;
        // This check only avoids queueing; the check inside bloatChest handles a detach that lands
        // while the task waits.
        if (deformFilter != null) {
            surfaceView.lazyFlush(true, () -> bloatChest(centerX, centerY, width, height, data));
        }
    }

    @Override
    public void onStart() {
        // Applies the bloat at the current strength and leaves currentValue unchanged; like
        // setProgress, it needs attach to have run.
        final ChestData data = storyView.getChestData();
        PointF point = data.getCenter();
        TextureRenderer.Viewport viewport = surfaceView.getRenderViewport();
        float width = viewport.width;
        float height = viewport.height;
        float centerX = point.x - viewport.x;
        float centerY = point.y - viewport.y;
        if (deformFilter != null) {
            surfaceView.lazyFlush(true, () -> bloatChestDelayed(centerX, centerY, width, height, data));
        }
    }

    @Override
    public void attach(StoryView storyView, ImageGLSurfaceView surfaceView, CGEDeformFilterWrapper deformFilter) {
        this.surfaceView = surfaceView;
        this.deformFilter = deformFilter;
        this.storyView = storyView;
        // detach clears this listener by passing null.
        storyView.setChestListener(new ChestListener() {
            // Like bloatChest, each of these three helpers restores the mesh and then bloats once.
            // Each reads the filter through the outer instance, so a detach between queueing and
            // running makes it do nothing.
            private void bloatOnMove(float centerX, float centerY, float width, float height, ChestData data) {
                CGEDeformFilterWrapper filter = ChestDeform.this.deformFilter;
                if (filter == null) {
                    return;
                }
                filter.restore();
                filter.bloatDeform(centerX, centerY,
                        width,
                        height,
                        data.getRadius(), currentValue);
            }

            private void bloatOnMoveEnd(float centerX, float centerY, float width, float height, ChestData data) {
                CGEDeformFilterWrapper filter = ChestDeform.this.deformFilter;
                if (filter == null) {
                    return;
                }
                filter.restore();
                filter.bloatDeform(centerX, centerY,
                        width,
                        height,
                        data.getRadius(), currentValue);
            }

            private void bloatOnSizeUpdate(float centerX, float centerY, float width, float height, ChestData data) {
                CGEDeformFilterWrapper filter = ChestDeform.this.deformFilter;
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
                // The chest data is fetched now, but its radius is read only when the task runs.
                // The centre is the move point x, y, not data.getCenter().
                ChestData data = ChestDeform.this.storyView.getChestData();
                TextureRenderer.Viewport viewport = ChestDeform.this.surfaceView.getRenderViewport();
                float width = viewport.width;
                float height = viewport.height;
                float centerX = x - viewport.x;
                float centerY = y - viewport.y;
                ChestDeform.this.surfaceView.lazyFlush(true, () -> bloatOnMove(centerX, centerY, width, height, data));
            }

            @Override
            public void onMoveEnd(float x, float y) {
                // Works like onMove, using the point where the drag ended.
                ChestData data = ChestDeform.this.storyView.getChestData();
                TextureRenderer.Viewport viewport = ChestDeform.this.surfaceView.getRenderViewport();
                float width = viewport.width;
                float height = viewport.height;
                float centerX = x - viewport.x;
                float centerY = y - viewport.y;
                ChestDeform.this.surfaceView.lazyFlush(true, () -> bloatOnMoveEnd(centerX, centerY, width, height, data));
            }

            // The radius argument is not used here. A new size reaches the filter only through
            // data.getRadius(), and the bloat stays centred on the stored chest centre.
            @Override
            public void onResize(float radius) {
                ChestData data = ChestDeform.this.storyView.getChestData();
                PointF point = data.getCenter();
                TextureRenderer.Viewport viewport = ChestDeform.this.surfaceView.getRenderViewport();
                float width = viewport.width;
                float height = viewport.height;
                float centerX = point.x - viewport.x;
                float centerY = point.y - viewport.y;
                // This inline Runnable repeats the null check, restore and bloat that the named
                // helpers perform.
                ChestDeform.this.surfaceView.lazyFlush(true, new Runnable() {
                    @Override
                    public void run() {
                        CGEDeformFilterWrapper filter = ChestDeform.this.deformFilter;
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
                // Uses the stored centre, so the bloat stays in place while only the radius
                // changes; as in onResize, the radius argument is ignored.
                ChestData data = ChestDeform.this.storyView.getChestData();
                PointF point = data.getCenter();
                TextureRenderer.Viewport viewport = ChestDeform.this.surfaceView.getRenderViewport();
                float width = viewport.width;
                float height = viewport.height;
                float centerX = point.x - viewport.x;
                float centerY = point.y - viewport.y;
                ChestDeform.this.surfaceView.lazyFlush(true, () -> bloatOnSizeUpdate(centerX, centerY, width, height, data));
            }
        });
    }

    @Override
    public void detach() {
        // Guarded so that detach works before attach or when called twice. The fields are nulled
        // either way, so later callbacks and queued tasks find no filter.
        if (storyView != null) {
            storyView.setChestListener(null);
        }
        surfaceView = null;
        storyView = null;
        deformFilter = null;
    }
}
