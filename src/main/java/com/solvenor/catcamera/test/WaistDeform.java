/*
 * Narrows a waist region held by a StoryView by dragging both of its sides toward the centre with
 * the GL deform filter. setProgress, onStart and the waist listener installed by attach all queue
 * the same rebuild through lazyFlush. The rebuild restores the mesh, then replays a series of
 * forward deforms along the horizontal line through the waist centre. The strength comes from
 * currentValue, and the width, offset and drag size come from the waist data when the task runs.
 * detach removes the listener and nulls the shared fields, and each queued path checks the filter
 * before rebuilding.
 */
package com.solvenor.catcamera.test;

import android.graphics.PointF;

import com.solvenor.storyview.model.WaistData;
import com.solvenor.storyview.widget.StoryView;

import listener.WaistListener;

import org.wysaid.nativePort.CGEDeformFilterWrapper;
import org.wysaid.texUtils.TextureRenderer;
import org.wysaid.view.ImageGLSurfaceView;

public class WaistDeform extends BaseDeformController {
    private ImageGLSurfaceView surfaceView;
    private CGEDeformFilterWrapper deformFilter;
    private StoryView storyView;
    /**
     * Uses deformFilter without a check, so callers must check it first. With width 200 and offset
     * 20: step is 40, endWidth is 80, startX is centre-80 and endX is centre+80. The loop runs for
     * x 0 and 40, and the final pair moves each side from 40 to 80, so both sides meet at the
     * centre.
     */
    private void forwardWaistDeform(TextureRenderer.Viewport viewport, WaistData data ) {
        // Clears earlier deforms on the GL thread, so each queued call rebuilds the waist rather
        // than adding to the last one.
        deformFilter.restore();
        // getStrength fills the slot where TouchDeform passes its brush radius, and currentValue
        // fills the intensity slot.
        float strength = data.getStrength();
        PointF point = new PointF(data.getCenter().x - viewport.x, data.getCenter().y - viewport.y);
        float step = data.getWidth()/5f;
        // endWidth is how far each side travels; when it is 0 or less, the loop is skipped and
        // only the final pair runs.
        float endWidth = data.getWidth()/2 - data.getOffset();
        float startX = point.x - data.getWidth()/2 + data.getOffset();
        float endX = point.x + data.getWidth()/2 - data.getOffset();
        float pre = 0;
        // Push both sides of the waist inward step by step
        for (float x = 0; x < endWidth; x+=step) {
            // Each stroke starts where the previous one ended (pre), so the push builds up one
            // step at a time. The first pass, with x and pre both 0, moves a point onto itself.
            deformFilter.forwardDeform(startX + pre, point.y, startX + x, point.y, viewport.width, viewport.height, strength, currentValue);
            deformFilter.forwardDeform(endX - pre, point.y, endX - x, point.y, viewport.width, viewport.height, strength, currentValue);
            pre = x;
        }
        // The loop stops once x reaches endWidth, so this final pair covers the distance from the
        // last step to endWidth.
        deformFilter.forwardDeform(startX + pre, point.y, startX + endWidth, point.y, viewport.width, viewport.height, strength, currentValue);
        deformFilter.forwardDeform(endX - pre, point.y, endX - endWidth, point.y, viewport.width, viewport.height, strength, currentValue);
    }

    /**
     * Both wrappers check the filter again on the GL side, because detach may null it after the
     * task is queued.
     */
    private void forwardWaistOnProgress(TextureRenderer.Viewport viewport, WaistData data) {
        if (deformFilter != null) {
            forwardWaistDeform(viewport, data);
        }
    }

    private void forwardWaistOnStart(TextureRenderer.Viewport viewport, WaistData data) {
        if (deformFilter != null) {
            forwardWaistDeform(viewport, data);
        }
    }

    @Override
    public void setProgress(float progress) {
        // storyView and surfaceView are used without checks here, so this must be called between
        // attach and detach.
        currentValue = mapProgress(progress);

        // The data object is fetched now, but its width, offset and strength are read only when
        // the rebuild runs.
        final WaistData data = storyView.getWaistData();

        TextureRenderer.Viewport viewport = surfaceView.getRenderViewport();
        if (deformFilter != null) {
            surfaceView.lazyFlush(true, () -> forwardWaistOnProgress(viewport, data));
        }
    }

    @Override
    public void onStart() {
        final WaistData data = storyView.getWaistData();
        TextureRenderer.Viewport viewport = surfaceView.getRenderViewport();
        if (deformFilter != null) {
            surfaceView.lazyFlush(true, () -> forwardWaistOnStart(viewport, data));
        }
    }

    @Override
    public void attach(StoryView storyView, ImageGLSurfaceView surfaceView, CGEDeformFilterWrapper deformFilter) {
        this.surfaceView = surfaceView;
        this.deformFilter = deformFilter;
        this.storyView = storyView;
        // All four events rebuild the same deform from the stored waist data after a restore, and
        // their arguments are not used. The viewport is read when the event arrives, but the
        // data fields are read only when the deform runs.
        storyView.setWaistListener(new WaistListener() {
            // Each helper checks the outer filter and returns early once detach has cleared it.
            private void waistOnMove(TextureRenderer.Viewport viewport, WaistData data) {
                if (WaistDeform.this.deformFilter == null) {
                    return;
                }
                forwardWaistDeform(viewport, data);
            }

            private void waistOnMoveEnd(TextureRenderer.Viewport viewport, WaistData data) {
                if (WaistDeform.this.deformFilter == null) {
                    return;
                }
                forwardWaistDeform(viewport, data);
            }

            private void waistOnSizeUpdate(TextureRenderer.Viewport viewport, WaistData data) {
                if (WaistDeform.this.deformFilter == null) {
                    return;
                }
                forwardWaistDeform(viewport, data);
            }

            private void waistOnResize(TextureRenderer.Viewport viewport, WaistData data) {
                if (WaistDeform.this.deformFilter == null) {
                    return;
                }
                forwardWaistDeform(viewport, data);
            }

            @Override
            public void onMove(float x, float y) {
                final WaistData data = WaistDeform.this.storyView.getWaistData();
                TextureRenderer.Viewport viewport = WaistDeform.this.surfaceView.getRenderViewport();
                WaistDeform.this.surfaceView.lazyFlush(true, () -> waistOnMove(viewport, data));
            }

            @Override
            public void onMoveEnd(float x, float y) {
                final WaistData data = WaistDeform.this.storyView.getWaistData();
                TextureRenderer.Viewport viewport = WaistDeform.this.surfaceView.getRenderViewport();
                WaistDeform.this.surfaceView.lazyFlush(true, () -> waistOnMoveEnd(viewport, data));
            }

            @Override
            public void onResize(float height, float width) {
                final WaistData data = WaistDeform.this.storyView.getWaistData();
                TextureRenderer.Viewport viewport = WaistDeform.this.surfaceView.getRenderViewport();
                WaistDeform.this.surfaceView.lazyFlush(true, () -> waistOnResize(viewport, data));
            }

            @Override
            public void onSizeUpdate(float height, float width) {
                final WaistData data = WaistDeform.this.storyView.getWaistData();
                TextureRenderer.Viewport viewport = WaistDeform.this.surfaceView.getRenderViewport();
                WaistDeform.this.surfaceView.lazyFlush(true, () -> waistOnSizeUpdate(viewport, data));
            }
        });
    }

    @Override
    public void detach() {
        // Tolerates detach before attach; after the fields are nulled, pending rebuilds skip their
        // work.
        if (storyView != null) {
            storyView.setWaistListener(null);
        }
        surfaceView = null;
        storyView = null;
        deformFilter = null;
    }
}
