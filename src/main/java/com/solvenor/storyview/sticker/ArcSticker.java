/*
 * Draws two dashed arcs facing each other across a short solid line, all rotated with the sticker;
 * the arcs' sweep follows the ratio of the two mapped edge lengths.
 */
package com.solvenor.storyview.sticker;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

/**
 * Sticker displaying an arc
 */
public class ArcSticker extends PaintSticker {

    @Override
    protected void init() {
        super.init();

        // This runs from the PaintSticker constructor, before dashEffect is initialised. The 3:1
        // bounds are 300 by 100 at the default size.
        bounds.set(0, 0, size * 3, size);
    }

    DashPathEffect dashEffect = new DashPathEffect(new float[]{12, 12, 0, 0}, 0);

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

        PointF mappedCenter = getMappedCenter();
        float height = currentHeight();
        float width = currentWidth();
        // currentHeight is the mapped top edge and currentWidth the left edge, 300 and 100 by
        // default. That gives a 300-wide rect (radius/2 each way) and an angle of 180*100/300 =
        // 60, so there are two 60-degree arcs around 0 and 180 degrees and a 150-long line.
        float radius = Math.max(height, width);

        float angle = 180 * (width / radius);

        RectF rect = new RectF(mappedCenter.x - radius / 2f,
                mappedCenter.y - radius / 2f,
                mappedCenter.x + radius / 2f,
                mappedCenter.y + radius / 2f);

        getPaint().setPathEffect(dashEffect);
        canvas.drawArc(rect, -angle / 2, angle, false, paint);
        canvas.drawArc(rect, 180 - angle / 2, angle, false, paint);
        getPaint().setPathEffect(null);

        canvas.drawLine(mappedCenter.x - height / 4f, mappedCenter.y, mappedCenter.x + height / 4f, mappedCenter.y, paint);

        endRotation(canvas);
    }
}
