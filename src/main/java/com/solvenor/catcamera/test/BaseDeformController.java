package com.solvenor.catcamera.test;

import com.solvenor.storyview.widget.StoryView;

import org.wysaid.nativePort.CGEDeformFilterWrapper;
import org.wysaid.view.ImageGLSurfaceView;

/**
 * Base class for per-control deform logic.
 */
public abstract class BaseDeformController {

    /**
     * The defaults give a symmetric range: slider 0 → -0.5, 0.5 → 0, 1 → 0.5. Subclasses may move
     * the bounds through the setters.
     */
    protected float minValue = -0.5f;
    protected float maxValue = 0.5f;
    protected float midValue = 0.0f;
    protected float currentValue = 0.3f;

    public float getCurrentValue() {
        return currentValue;
    }


    /** Inverse of mapProgress: returns the slider position for the current value. */
    public float getProgressRatio() {
        // Requires minValue < midValue < maxValue; equal neighbours divide by zero and yield NaN
        // or an infinity. With the defaults, value 0.3 gives 0.8.
        if (currentValue < midValue) {
            return (currentValue - minValue) / (midValue - minValue) * 0.5f;
        } else {
            return 0.5f + (currentValue - midValue) / (maxValue - midValue) * 0.5f;
        }
    }

    /** Maps a slider position to [minValue, maxValue], with 0.5 mapping to midValue. */
    protected float mapProgress(float percent) {
        float start;
        float end;
        float t;

        // Not clamped: with the defaults, percent 1.2 gives 0.7, beyond maxValue.
        if (percent <= 0.5f) {
            start = minValue;
            end = midValue;
            t = percent / 0.5f;
        } else {
            start = midValue;
            end = maxValue;
            t = (percent - 0.5f) / 0.5f;
        }
        return start + t * (end - start);
    }


    /**
     * Maps the slider position to a deform value and applies it.
     */
    public abstract void setProgress(float percent);

    /**
     * Restores the filter and reapplies this control's deform.
     */
    public abstract void onStart();

    /**
     * Binds the controller to the shared views and filter.
     */
    public abstract void attach(StoryView storyView,
                                ImageGLSurfaceView surfaceView,
                                CGEDeformFilterWrapper filterWrapper);

    /**
     * Release listeners and references.
     */
    public abstract void detach();

    public void setCurrentValue(float currentValue) {
        this.currentValue = currentValue;
    }

    protected void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    protected void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    protected void setMidValue(float midValue) {
        this.midValue = midValue;
    }
}
