/*
 * Drives a horizontal hip deform on a shared CGE deform filter using the story view's hip data.
 * attach stores the views and the filter and installs a hip listener. setProgress, onStart and
 * each listener callback read the hip center and the surface's render viewport on the calling
 * thread, then queue a rebuild through lazyFlush. Every rebuild goes through deformRange, which
 * restores the filter and replays a symmetric set of forward deforms, using the currentValue field
 * as the strength. detach removes the listener and drops all three references, so queued tasks
 * that run afterwards skip the work because filterWrapper is null.
 */
package com.solvenor.catcamera.test;

import android.graphics.PointF;

import com.solvenor.storyview.model.HipData;
import com.solvenor.storyview.widget.StoryView;

import listener.HipListener;

import org.wysaid.nativePort.CGEDeformFilterWrapper;
import org.wysaid.texUtils.TextureRenderer;
import org.wysaid.view.ImageGLSurfaceView;

/**
 * Applies a horizontal hip deformation around the hip center of the story view.
 */
public class StoryDeformController extends BaseDeformController {

    /**
     * Set together in attach and nulled in detach. setProgress and the hip listener callbacks use
     * storyView and surfaceView directly, so attach must run before them.
     */
    private ImageGLSurfaceView surfaceView;
    /**
     * Null before attach and after detach. Each apply helper checks it again inside the queued
     * task, because detach can clear it between queuing and running.
     */
    private CGEDeformFilterWrapper filterWrapper;
    /**
     * The HipData object is fetched from here when a change is queued, but its radius and
     * intensity are read later, inside the task.
     */
    private StoryView storyView;

    /**
     * Multi-step forward deform on both sides of the center (center ± incremental radii). Resets
     * the filter first, on the GL thread, so each call rebuilds the deform rather than adding to
     * earlier ones.
     */
    private void deformRange(TextureRenderer.Viewport cropViewport, PointF center, float radius, float intensity, float scaleX, float scaleY) {
        filterWrapper.restore();
        // Converts the hip center from view coordinates into the render viewport's local space by
        // removing the viewport offset; for example, center (300, 500) with the viewport at (20,
        // 40) gives (280, 460).
        PointF region = new PointF(center.x - cropViewport.x, center.y - cropViewport.y);
        // Steps are radius/5 wide, starting at radius/4 and stopping at radius/2. For radius 100
        // that gives unit 20, first major 25, previousStep 5 and endStep 50.
        float unit = radius / 5;
        float major = radius / 4;
        float previousStep = major - unit;
        float endStep = radius / 2;
        // With radius 100 the loop runs for major 25 and 45, pushing each side from 5 to 25 and
        // then from 25 to 45. At radius 0 or below the condition is false at once and only the
        // closing pair runs.
        for (; major < endStep; major += unit) {
            filterWrapper.forwardDeform(region.x - previousStep, region.y, region.x - major,
                    region.y, scaleX, scaleY, intensity, currentValue);
            filterWrapper.forwardDeform(region.x + previousStep, region.y, region.x + major,
                    region.y, scaleX, scaleY, intensity, currentValue);
            // Each step starts where the previous one ended, so the pushes chain outward without
            // gaps.
            previousStep = major;
        }
        // Closes the range at exactly radius/2 (45 to 50 in the radius-100 example), since the
        // loop's step need not land on endStep.
        filterWrapper.forwardDeform(region.x - previousStep, region.y, region.x - endStep,
                region.y, scaleX, scaleY, intensity, currentValue);
        filterWrapper.forwardDeform(region.x + previousStep, region.y, region.x + endStep,
                region.y, scaleX, scaleY, intensity, currentValue);
    }

    /**
     * Runs inside the task queued by setProgress.
     */
    private void applyHipDeform(TextureRenderer.Viewport cropViewport, PointF center, HipData hipData, float scaleX, float scaleY) {
        if (filterWrapper == null) {
            return;
        }
        deformRange(cropViewport, center, hipData.getRadius(), hipData.getIntensity(), scaleX, scaleY);
    }

    private void applyHipDeformOnStart(TextureRenderer.Viewport cropViewport, PointF center, HipData hipData, float scaleX, float scaleY) {
        if (filterWrapper == null) {
            return;
        }
        deformRange(cropViewport, center, hipData.getRadius(), hipData.getIntensity(), scaleX, scaleY);
    }

    @Override
    public void setProgress(float percent) {
        // The mapped value is stored in the field rather than passed on. deformRange reads the
        // field when the task runs, so if two calls queue tasks before either runs, both apply the
        // later value.
        currentValue = mapProgress(percent);
        HipData hipData = storyView.getHipData();
        final PointF hipCenter = hipData.getCenter();
        // The viewport's width and height become the deform's scaleX and scaleY, captured now
        // rather than inside the task.
        TextureRenderer.Viewport cropViewport = surfaceView.getRenderViewport();
        final float cropScaleX = cropViewport.width;
        final float cropScaleY = cropViewport.height;
        // Without a filter nothing is queued, although storyView and surfaceView are still
        // dereferenced above, so attach must have run.
        if (filterWrapper != null) {
            surfaceView.lazyFlush(true, () -> {
                applyHipDeform(cropViewport, hipCenter, hipData, cropScaleX, cropScaleY);
            });
        }
    }

    @Override
    public void onStart() {
        // Unlike setProgress, this leaves currentValue untouched, so it reapplies whatever value
        // was last set.
        HipData hipData = storyView.getHipData();
        final PointF hipCenter = hipData.getCenter();
        TextureRenderer.Viewport cropViewport = surfaceView.getRenderViewport();
        final float cropScaleX = cropViewport.width;
        final float cropScaleY = cropViewport.height;
        if (filterWrapper != null) {
            surfaceView.lazyFlush(true, () -> {
                applyHipDeformOnStart(cropViewport, hipCenter, hipData, cropScaleX, cropScaleY);
            });
        }
    }

    @Override
    public void attach(StoryView view, ImageGLSurfaceView surface, CGEDeformFilterWrapper wrapper) {
        this.surfaceView = surface;
        this.filterWrapper = wrapper;
        this.storyView = view;
        // Replaces any listener installed before; detach clears it by passing null.
        storyView.setHipListener(new HipListener() {

            private void applyHipDeformOnMove(TextureRenderer.Viewport cropViewport, PointF center, HipData hipData, float scaleX, float scaleY) {

                if (filterWrapper == null) {
                    return;
                }
                deformRange(cropViewport, center, hipData.getRadius(), hipData.getIntensity(), scaleX, scaleY);
            }

            private void applyHipDeformOnMoveEnd(TextureRenderer.Viewport cropViewport, PointF center, HipData hipData, float scaleX, float scaleY) {
                if (filterWrapper == null) {
                    return;
                }
                deformRange(cropViewport, center, hipData.getRadius(), hipData.getIntensity(), scaleX, scaleY);
            }

            private void applyPointDeformOnSizeUpdate(TextureRenderer.Viewport cropViewport, PointF center, float radius, float intensity, float scaleX, float scaleY) {
                if (filterWrapper == null) {
                    return;
                }
                deformRange(cropViewport, center, radius, intensity, scaleX, scaleY);
            }

            private void applyPointDeformOnResize(TextureRenderer.Viewport cropViewport, PointF center, float radius, float intensity, float scaleX, float scaleY) {
                if (filterWrapper == null) {
                    return;
                }
                deformRange(cropViewport, center, radius, intensity, scaleX, scaleY);
            }


            @Override
            public void onMove(float touchX, float touchY) {
                // The touch coordinates are unused; the deform follows whatever center storyView
                // reports at this moment.
                HipData hipData = storyView.getHipData();
                final PointF hipCenter = hipData.getCenter();
                TextureRenderer.Viewport cropViewport = surfaceView.getRenderViewport();
                final float cropScaleX = cropViewport.width;
                final float cropScaleY = cropViewport.height;
                surfaceView.lazyFlush(true, () -> {
                    applyHipDeformOnMove(cropViewport, hipCenter, hipData, cropScaleX, cropScaleY);
                });
            }

            @Override
            public void onMoveEnd(float x, float y) {
                // Does the same rebuild as onMove, and the final position comes from storyView
                // rather than from x and y.
                HipData hipData = storyView.getHipData();
                final PointF hipCenter = hipData.getCenter();
                TextureRenderer.Viewport cropViewport = surfaceView.getRenderViewport();
                final float cropScaleX = cropViewport.width;
                final float cropScaleY = cropViewport.height;
                surfaceView.lazyFlush(true, () -> {
                    applyHipDeformOnMoveEnd(cropViewport, hipCenter, hipData, cropScaleX, cropScaleY);
                });
            }

            @Override
            public void onResize(float height, float width) {
                HipData hipData = storyView.getHipData();
                final PointF hipCenter = hipData.getCenter();
                TextureRenderer.Viewport cropViewport = surfaceView.getRenderViewport();
                final float cropScaleX = cropViewport.width;
                final float cropScaleY = cropViewport.height;
                surfaceView.lazyFlush(true, () -> {
                    // The callback's first argument (named height) is passed as the radius and the
                    // second (width) as the intensity, so HipData's own radius and intensity are
                    // not used here.
                    applyPointDeformOnResize(cropViewport, hipCenter, height, width, cropScaleX, cropScaleY);
                });
            }

            @Override
            public void onSizeUpdate(float height, float width) {
                HipData hipData = storyView.getHipData();
                final PointF hipCenter = hipData.getCenter();
                TextureRenderer.Viewport cropViewport = surfaceView.getRenderViewport();
                final float cropScaleX = cropViewport.width;
                final float cropScaleY = cropViewport.height;
                surfaceView.lazyFlush(true, () -> {
                    // Uses the same argument order as onResize: the first value becomes the radius
                    // and the second the intensity.
                    applyPointDeformOnSizeUpdate(cropViewport, hipCenter, height, width, cropScaleX, cropScaleY);
                });
            }
        });
    }

    @Override
    public void detach() {
        if (storyView != null) {
            // Removes the listener while storyView is still referenced, before the fields are
            // nulled.
            storyView.setHipListener(null);
        }
        // Tasks already queued by lazyFlush still run after this; they return early on the null
        // filterWrapper.
        surfaceView = null;
        storyView = null;
        filterWrapper = null;
    }
}
