/*
 * Draws a Drawable through the sticker matrix, with optional mirroring about the drawable's
 * centre, and copies itself with clone. boundsRect holds the size the drawable is stretched to on
 * every draw; setBounds sets it, while getWidth and getHeight report the intrinsic size. After
 * onRelease the drawable is null, so drawing, measuring and cloning dereference null.
 */
package com.solvenor.storyview.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * Sticker implementation that draws a {@link android.graphics.drawable.Drawable}
 */

public class DrawableSticker extends Sticker implements Cloneable {

    protected Drawable drawable;

    protected Rect boundsRect;
    private int offsetY;
    private int offsetX;
    private boolean flipY;
    private boolean flipX;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;

        // getWidth is virtual, so a subclass override runs here before that subclass's own fields
        // are set.
        boundsRect = new Rect(0, 0, getWidth(), getHeight());

        setLocked(false);
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void onSetup() {

    }

    @NonNull
    @Override
    public DrawableSticker setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        drawable.setAlpha(alpha);
        return this;
    }

    @Override
    public void onRelease() {
        super.onRelease();

        if (drawable != null) {
            drawable = null;
        }
    }

    @Override
    public void setClipRect(Rect rect) {
    }

    @Override
    public void setBounds(RectF rect) {
        // Sizes are truncated to int and the rect's left and top are dropped, so the bounds start
        // at the origin.
        drawable.setBounds(0,0, (int) rect.width(), (int) rect.height());
        boundsRect = new Rect(0, 0, (int) rect.width(), (int) rect.height());
    }

    @Override
    public DrawableSticker clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so the scratch arrays and bounds RectF inherited
        // from Sticker stay shared with the original.
        DrawableSticker copySticker = (DrawableSticker) super.clone();
        // The copy gets its own matrix, so moving it leaves the original in place.
        copySticker.matrix = new Matrix(matrix);

        // mutate gives the copy's drawable its own state, so setAlpha on the copy leaves the
        // original's drawable alone.
        copySticker.setDrawable(drawable.getConstantState().newDrawable().mutate());

        copySticker.boundsRect = new Rect(boundsRect);
        // getBounds reads this sticker's getWidth and getHeight. A plain DrawableSticker copy
        // therefore gets the intrinsic size, while HandleSticker's override keeps boundsRect's
        // size.
        copySticker.setBounds(getBounds());

        return copySticker;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public boolean isFlipY() {
        return flipY;
    }

    public boolean isFlipX() {
        return flipX;
    }

    @Override
    public DrawableSticker setDrawable(@NonNull Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setFlipY(boolean flipY) {
        this.flipY = flipY;
    }

    public void setFlipX(boolean flipX) {
        this.flipX = flipX;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        drawable.setBounds(boundsRect);
        Matrix matrix = new Matrix();

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        int halfWidth = intrinsicWidth / 2;
        int halfHeight = intrinsicHeight / 2;
        // The halves are integers. On a 100-wide drawable with flipX, x=10 goes to -40, then 40,
        // then 90; on a 101-wide drawable the axis sits at 50, not 50.5.
        matrix.preTranslate(-halfWidth, -halfHeight);
        // Mirrors about the drawable's centre on each flipped axis.
        matrix.postScale(flipX ? -1 : 1, flipY ? -1 : 1);
        matrix.postTranslate(halfWidth, halfHeight);
        canvas.save();

        Matrix newMatrix = new Matrix();
        float[] matrixValue = new float[9];
        getMatrix().getValues(matrixValue);
        newMatrix.setValues(matrixValue);
        // preConcat applies the flip in the drawable's own space, before the sticker's
        // translation, rotation and scale.
        newMatrix.preConcat(matrix);

        canvas.concat(newMatrix);
        drawable.draw(canvas);

        canvas.restore();
    }

    @NonNull
    @Override
    public Drawable getDrawable() {
        return drawable;
    }

}
