// Stand-in for com.github.chrisbanes.photoview.OnScaleChangedListener (chrisbanes PhotoView): told of each zoom step.
package com.github.chrisbanes.photoview;

public interface OnScaleChangedListener {
    /** scaleFactor is the view's zoom after the step (1 = fitted), focusX/focusY the gesture's focus. */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
