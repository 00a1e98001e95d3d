/*
 * Draws two dashed arcs bulging toward each other with a solid line between them, all rotated with
 * the sticker.
 */
package com.solvenor.storyview.sticker;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

public class CoilSticker extends PaintSticker {

    private float coilOffset;

    @Override
    protected void init() {
        super.init();

        bounds.set(0, 0, size * 2, size);
        // Integer division: a size of 100 gives 20, and any size under 5 gives 0, which draw then
        // divides by. Because init runs from the PaintSticker constructor and coilOffset has no
        // initializer, this value survives construction.
        coilOffset = size / 5;
    }

    DashPathEffect dashEffect = new DashPathEffect(new float[]{12, 12, 0, 0}, 0);

    /**
     * @return Offset from start/end of sticker
     */
    public float getCoilOffset() {
        return coilOffset;
    }

    public float getCurrentWidth() {
        return super.currentWidth();
    }

    public float getCurrentHeight() {
        return super.currentHeight();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);

        beginRotation(canvas);

        PointF mapped = getMappedCenter();
        float height = currentHeight();
        float hw = currentWidth() / 2;

        // This is the radius of a circle through a chord of half-length hw with bulge coilOffset.
        // The radius is at least hw, so asin never gets more than 1. The default 200x100 bounds
        // give hw 50 and (20 + 2500/20)/2 = 72.5, for an angle of about 87 degrees.
        float radius = (coilOffset + hw * hw / coilOffset) / 2;

        float angle = (float) Math.toDegrees(Math.asin(hw / radius) * 2);

        getPaint().setPathEffect(dashEffect);

        // Each arc's peak lies coilOffset inside ±height/2. With a 200 top edge, the left centre
        // is at x-152.5 and its peak at x-80.
        PointF leftArcCenter = new PointF(mapped.x - height / 2 - radius + coilOffset, mapped.y);
        RectF rectLeft = new RectF(leftArcCenter.x - radius, leftArcCenter.y - radius, leftArcCenter.x + radius, leftArcCenter.y + radius);
        canvas.drawArc(rectLeft, -angle / 2, angle, false, paint);

        PointF rightArcCenter = new PointF(mapped.x + height / 2 + radius - coilOffset, mapped.y);
        RectF rectRight = new RectF(rightArcCenter.x - radius, rightArcCenter.y - radius, rightArcCenter.x + radius, rightArcCenter.y + radius);
        canvas.drawArc(rectRight, 180 - angle / 2, angle, false, paint);

        getPaint().setPathEffect(null);

        canvas.drawLine(mapped.x, mapped.y - hw, mapped.x, mapped.y + hw, paint);

        endRotation(canvas);
    }
}
