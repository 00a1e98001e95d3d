/*
 * Wraps a drawable as a round control handle: a filled circle of radius `radius` is drawn at
 * (centerX, centerY) in canvas coordinates, and the drawable is then drawn on top through the
 * sticker matrix. Its square bounds are derived from the radius and are recomputed whenever the
 * radius changes. Touch callbacks pass straight through to an optional TouchListener, so the
 * handle keeps no gesture state beyond its type and position.
 */
package com.solvenor.storyview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.annotation.IntDef;

import com.solvenor.storyview.sticker.DrawableSticker;
import com.solvenor.storyview.widget.StoryView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HandleSticker extends DrawableSticker implements TouchListener {
    public static final int MODE_FLIP = 4;
    public static final int MODE_DELETE = 5;
    public static final int MODE_EDIT = 6;
    public static final int MODE_COPY = 7;
    public static final float DEFAULT_RADIUS = 30f;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MODE_NONE, MODE_MOVE, MODE_ROTATE, MODE_SCALE, MODE_FLIP, MODE_DELETE, MODE_EDIT, MODE_COPY})
    public @interface Mode {
    }

    public static final int MODE_NONE = 0;
    public static final int MODE_MOVE = 1;
    public static final int MODE_ROTATE = 2;
    public static final int MODE_SCALE = 3;
    protected float centerX;
    protected float centerY;
    protected int type;
    protected float radius = DEFAULT_RADIUS;
    private TouchListener listener;

    /**
     * The default radius of 30 gives an inset of 15 and 45-by-45 bounds; setBounds also resizes
     * the drawable.
     */
    public HandleSticker(Drawable drawable, @Mode int type) {
        super(drawable);
        this.type = type;
        // the inset is truncated to whole pixels
        float offset = (int) (getRadius() * 0.5f);
        setBounds(new RectF(0, 0, getRadius() * 2 - offset, getRadius() * 2 - offset));
    }

    /**
     * The null check is needed because the DrawableSticker constructor calls getWidth before
     * boundsRect is assigned, so that first call falls back to the drawable's intrinsic size.
     */
    @Override
    public int getWidth() {
        return boundsRect == null ? super.getWidth() : boundsRect.width();
    }

    @Override
    public int getHeight() {
        return boundsRect == null ? super.getHeight() : boundsRect.height();
    }

    /**
     * Leaves the paint set to FILL with the fixed colour. The circle is placed by centerX and
     * centerY in canvas space, not by the sticker matrix, which moves only the drawable.
     */
    public void drawHandle(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#3F51B5"));
        canvas.drawCircle(centerX, centerY, radius, paint);
        super.draw(canvas);
    }

    /**
     * With no listener set, touch events are dropped.
     */
    @Override
    public void onTouchDown(StoryView storyView, MotionEvent event) {
        if (listener != null)
            listener.onTouchDown(storyView, event);
    }

    public TouchListener getListener() {
        return listener;
    }

    @Override
    public void onTouchMove(StoryView storyView, MotionEvent event) {
        if (listener != null)
            listener.onTouchMove(storyView, event);
    }

    public float getRadius() {
        return radius;
    }

    @Override
    public void onTouchUp(StoryView storyView, MotionEvent event) {
        if (listener != null)
            listener.onTouchUp(storyView, event);
    }

    public int getType() {
        return type;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    /**
     * A radius of 25 gives an inset of (int) 12.5 = 12 and 38-by-38 bounds.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        // the inset is truncated to whole pixels
        float offset = (int) (getRadius() * 0.5f);
        setBounds(new RectF(0, 0, getRadius() * 2 - offset, getRadius() * 2 - offset));
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }
}
