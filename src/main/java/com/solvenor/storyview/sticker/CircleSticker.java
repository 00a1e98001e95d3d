/*
 * Draws an outline circle, rotated with the sticker and centred on the middle of its mapped
 * bounding box.
 */
package com.solvenor.storyview.sticker;

import android.graphics.Canvas;

import androidx.annotation.NonNull;

/**
 * Sticker displaying a circle
 */
public class CircleSticker extends PaintSticker {

    @Override
    protected void init() {
        super.init();
    }

    /**
     * @return Measured radius
     */
    public float getRadius() {
        // currentHeight is the mapped top-edge length, so the default 100-wide bounds at scale 1.5
        // give 75.
        return currentHeight() / 2f;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);

        beginRotation(canvas);

        canvas.drawCircle(getCenter().x, getCenter().y, currentHeight() / 2f, getPaint());

        endRotation(canvas);
    }
}
