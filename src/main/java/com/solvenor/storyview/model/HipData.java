/*
 * Holds a centre and two values, each filled by one setter: height goes to radius and width goes
 * to intensity. There is no setter for an extra value.
 */
package com.solvenor.storyview.model;

import android.graphics.PointF;

/**
 * The hip marker as the hip shaper reads it. The arc's measured height (its top edge, the span
 * across the hips) is the deform radius, and its measured width (its left edge) is the strength
 * of each push.
 */
public class HipData {
    private PointF center;
    private float radius;
    private float intensity;

    public PointF getCenter() {
        return center;
    }

    public void setCenter(PointF center) {
        this.center = center;
    }

    public float getRadius() {
        return radius;
    }

    public float getIntensity() {
        return intensity;
    }

    public void setHeight(float height) {
        this.radius = height;
    }

    /**
     * Named for the measured width, but the value is stored as intensity rather than as a size.
     */
    public void setWidth(float width) {
        this.intensity = width;
    }
}
