/*
 * Base for shapes drawn with an anti-aliased stroke Paint instead of a drawable. The constructor
 * calls init, which subclasses override to resize bounds. Their draw methods wrap the drawing in
 * beginRotation and endRotation, which rotate the canvas about the mapped bounds' centre by the
 * angle cached in onMatrixChanged.
 */
package com.solvenor.storyview.sticker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.solvenor.storyview.util.StickerUtils;

/**
 * Sticker that allows drawing on a canvas using the supplied Paint
 */
public class PaintSticker extends Sticker {

    protected Paint paint;
    private float rotation;
    private Matrix rotationMatrix;

    public PaintSticker() {
        init();
    }

    @Override
    public int getWidth() {
        return (int) bounds.width();
    }

    @Override
    public int getHeight() {
        return (int) bounds.height();
    }


    @Override
    public void onSetup() {

    }

    @Override
    public void onMatrixChanged() {
        super.onMatrixChanged();

        // The rotation is refreshed only here, which applyMatrix triggers; changes made straight
        // to getMatrix() reach beginRotation only after this runs.
        rotation = (float) StickerUtils.getRotation(matrix);
    }

    @NonNull
    @Override
    public Sticker setDrawable(@NonNull Drawable drawable) {
        return null;
    }

    @Override
    public void setClipRect(Rect clipRect) {

    }

    @Override
    public void setBounds(RectF bounds) {

    }

    @NonNull
    @Override
    public Drawable getDrawable() {
        return null;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {

    }

    @NonNull
    @Override
    public Sticker setAlpha(int alpha) {
        return null;
    }

    protected void beginRotation(@NonNull Canvas canvas) {
        rotationMatrix.reset();

        PointF center = getCenter();
        rotationMatrix.preRotate(rotation, center.x, center.y);

        // Each call saves the canvas, so it must be paired with endRotation to restore it.
        canvas.save();
        canvas.concat(rotationMatrix);
    }

    protected void endRotation(@NonNull Canvas canvas) {
        canvas.restore();
    }

    protected Paint getPaint() {
        return paint;
    }

    protected float currentWidth() {
        // measureWidth maps corners (0,0) and (0,getHeight()), so this is the mapped left-edge
        // length: 100 for 300x100 bounds at scale 1.
        return measureWidth(matrix);
    }

    protected float currentHeight() {
        // This maps (0,0) and (getWidth(),0), giving the mapped top-edge length: 300 for the same
        // bounds.
        return measureHeight(matrix);
    }

    /**
     * This runs from the constructor before subclass field initializers, so overrides see their
     * own fields still at default values.
     */
    protected void init() {
        this.rotationMatrix = new Matrix();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#3F51B5"));
        paint.setStrokeWidth(4f);
    }


    @IntDef({State.STATE_NONE, State.STATE_ACTIVE})
    public @interface State {

        int STATE_NONE = 0;

        int STATE_ACTIVE = 1;
    }
}
