/*
 * Holds a centre and three values. Each setter is named after the measured quantity rather than
 * the field it fills: height becomes width, width becomes strength, and extra becomes offset.
 */
package com.solvenor.storyview.model;

import android.graphics.PointF;

/**
 * The waist marker as the waist shaper reads it. The coil's measured height (its top edge, the
 * span between the two arcs) is the waist width, its measured width (its left edge) the strength
 * of each push, and the coil offset how far each arc bulges inward.
 */
public class WaistData {
    private PointF center;
    private float width;
    private float strength;
    private float offset;

    public PointF getCenter() {
        return center;
    }

    public void setCenter(PointF center) {
        this.center = center;
    }

    public float getWidth() {
        return width;
    }

    public float getStrength() {
        return strength;
    }

    public float getOffset() {
        return offset;
    }

    /**
     * So getWidth returns the value passed as the height, not the one passed as the width.
     */
    public void setHeight(float height) {
        this.width = height;
    }

    /**
     * The measured width goes into strength and never into width.
     */
    public void setWidth(float width) {
        this.strength = width;
    }

    public void setExtra(float extra) {
        this.offset = extra;
    }
}
