/*
 * A plain holder with one radius that all three size setters overwrite; the last value written is
 * the one getRadius returns.
 */
package com.solvenor.storyview.model;

import android.graphics.PointF;

/**
 * Centre and radius of the face marker. StoryView fills height, width and extra with the same
 * marker radius, and the shaper reads it back as the radius.
 */
public class FaceData {
    /**
     * The caller's PointF is kept by reference, so later edits to it are seen through getCenter.
     */
    private PointF center;
    private float radius;

    public PointF getCenter() {
        return center;
    }

    public void setCenter(PointF center) {
        this.center = center;
    }

    public float getRadius() {
        return radius;
    }

    public void setHeight(float height) {
        this.radius = height;
    }

    public void setWidth(float width) {
        this.radius = width;
    }

    public void setExtra(float extra) {
        this.radius = extra;
    }
}
