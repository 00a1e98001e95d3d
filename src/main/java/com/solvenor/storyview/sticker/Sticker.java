package com.solvenor.storyview.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntDef;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvenor.storyview.util.StickerUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The base abstract Sticker class
 */
public abstract class Sticker {

    protected int size = 100;
    /**
     * Scratch buffers reused by valueAt and containsPoint. Calls on one sticker must not overlap.
     */
    protected float[] matrixValues = new float[9];
    protected float[] rotatedCorners = new float[8];
    protected float[] touchPoint = new float[2];
    protected float[] corners = new float[8];
    protected float[] transformedCorners = new float[8];
    protected RectF hitBounds = new RectF();
    /**
     * Draw matrix
     */
    protected Matrix matrix;
    protected RectF bounds;
    protected boolean locked;

    public Sticker() {
        matrix = new Matrix();
        // Local bounds start as size x size, which is 100 x 100 by default.
        bounds = new RectF(0, 0, size, size);
    }

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * @param alpha The new alpha, from 0 to 255
     * @return this Stick, useful for chaining
     */
    @NonNull
    public abstract Sticker setAlpha(@IntRange(from = 0, to = 255) int alpha);

    public abstract void setClipRect(Rect rect);

    public abstract Sticker setDrawable(@NonNull Drawable drawable);

    public abstract void setBounds(RectF rect);

    public abstract void draw(@NonNull Canvas canvas);

    @NonNull
    public abstract Drawable getDrawable();

    public float extractRotation(@NonNull Matrix matrix) {
        return (float) StickerUtils.getRotation(matrix);
    }

    public float extractScale(@NonNull Matrix matrix) {
        // The length of the mapped x unit vector. A 90 degree rotation at scale 2 has MSCALE_X 0
        // and MSKEW_Y 2, giving 2.
        return (float) Math.sqrt(Math.pow(valueAt(matrix, Matrix.MSCALE_X), 2) + Math.pow(valueAt(matrix, Matrix.MSKEW_Y), 2));
    }

    /**
     * Get matrix value at given index
     *
     * @param matrix Target matrix instance
     * @param index  Index, must be >= 0 and <= 9
     * @return float value at given index of matrix values
     */
    public float valueAt(@NonNull Matrix matrix, @IntRange(from = 0, to = 9) int index) {
        // There are nine values, so valid indices are 0 to 8.
        matrix.getValues(matrixValues);
        return matrixValues[index];
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Set if the sticker is locked
     *
     * @param locked locked flag value
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void onSetup() {

    }

    /**
     * Set the matrix of this Sticker
     *
     * @param matrix Target matrix
     * @return this Sticker, useful for chaining
     */
    public Sticker applyMatrix(@Nullable Matrix matrix) {
        // Matrix.set(null) resets to identity. onMatrixChanged runs after every call so subclasses
        // can refresh their cached values.
        this.matrix.set(matrix);
        onMatrixChanged();
        return this;
    }

    /**
     * Called after the Sticker's matrix have been changed
     */
    public void onMatrixChanged() {
    }

    /**
     * Measure the width of the current Sticker based on the matrix value applied on it
     *
     * @param matrix Target matrix
     * @return The scalable width of the given matrix on current sticker
     */
    public float measureWidth(Matrix matrix) {
        // Returns the mapped length of the left edge, from (0,0) to (0,getHeight()). A 300 x 100
        // sticker at scale 2 gives 200.
        float[] mappedBounds = new float[8];
        float[] originBounds = this.getCorners();
        matrix.mapPoints(mappedBounds, originBounds);
        return (float) Math.sqrt(Math.pow(mappedBounds[0] - mappedBounds[4], 2) + Math.pow(mappedBounds[1] - mappedBounds[5], 2));
    }

    /**
     * Measure the height of the current Sticker based on the matrix value applied on it
     *
     * @param matrix Target matrix
     * @return The scalable height of the given matrix on current sticker
     */
    public float measureHeight(Matrix matrix) {
        // Returns the mapped length of the top edge, from (0,0) to (getWidth(),0). A 300 x 100
        // sticker at scale 2 gives 600.
        float[] mappedBounds = new float[8];
        float[] originBounds = this.getCorners();
        matrix.mapPoints(mappedBounds, originBounds);

        return (float) Math.sqrt(Math.pow(mappedBounds[0] - mappedBounds[2], 2) + Math.pow(mappedBounds[1] - mappedBounds[3], 2));
    }

    public void onRelease() {

    }

    /**
     * Determine if the given point at (x, y) is inside this Sticker's area
     *
     * @param x x-coordinate of the point
     * @param y y-coordinate of the point
     * @return true if the point is inside the sticker, false otherwise
     */
    public boolean containsXY(float x, float y) {
        return containsPoint(new float[]{x, y});
    }

    /**
     * Determine if the given point is inside this Sticker's area
     *
     * @param point a float array of 2 values [x, y]
     * @return true if inside the sticker, false otherwise
     */
    public boolean containsPoint(@NonNull float[] point) {
        final Matrix toLocalMatrix = new Matrix();

        final PointF center = getMappedCenter();
        // Undoing the rotation about the mapped centre lets an axis-aligned box stand in for the
        // rotated sticker. The touch point is rotated the same way.
        toLocalMatrix.setRotate(-getRotation(), center.x, center.y);

        this.fillCorners(corners);

        // map sticker corner points with sticker matrix
        mapPoints(transformedCorners, corners);

        // map mapped corner points with rotation matrix, which will get our sticker "straight"
        // we need to straighten up the sticker in order to find out the hit area more precisely
        toLocalMatrix.mapPoints(rotatedCorners, transformedCorners);

        toLocalMatrix.mapPoints(touchPoint, point);

        StickerUtils.computeBoundingRect(hitBounds, rotatedCorners);

        return hitBounds.contains(touchPoint[0], touchPoint[1]);
    }

    /**
     * Get the current bound of the current Sticker
     *
     * @return the bound of the current Sticker
     */
    @NonNull
    public RectF getBounds() {
        // A new local rect built from getWidth and getHeight, not from the bounds field, on every
        // call.
        RectF copyBounds = new RectF();
        this.computeBounds(copyBounds);
        return copyBounds;
    }

    public void computeBounds(@NonNull RectF dst) {
        dst.set(0, 0, getWidth(), getHeight());
    }

    public void fillCorners(@NonNull float[] dst) {
        // Corner order is top-left, top-right, bottom-left, bottom-right, as x,y pairs.
        // measureWidth and measureHeight depend on this order.
        dst[0] = 0;
        dst[1] = 0;
        dst[2] = getWidth();
        dst[3] = 0;
        dst[4] = 0;
        dst[5] = getHeight();
        dst[6] = getWidth();
        dst[7] = getHeight();
    }

    public float[] getCorners() {
        float[] dst = new float[8];
        this.fillCorners(dst);
        return dst;
    }

    @NonNull
    public PointF getLocalCenter() {
        PointF copyAnchor = new PointF();
        this.fillLocalCenter(copyAnchor);
        return copyAnchor;
    }

    public void fillLocalCenter(@NonNull PointF dst) {
        dst.set((getWidth() * 1f) / 2, (getHeight() * 1f) / 2);
    }

    public PointF getCenter() {
        PointF pointF = new PointF();
        // The centre of the axis-aligned mapped box. For an affine matrix this is the same point
        // as getMappedCenter.
        RectF rectF = getMappedBounds();

        pointF.set(rectF.centerX(), rectF.centerY());

        return pointF;
    }

    public float getRotation() {
        return extractRotation(matrix);
    }

    @NonNull
    public RectF getMappedBounds() {
        RectF copyBounds = new RectF();
        this.mapRect(copyBounds, getBounds());
        return copyBounds;
    }

    public void mapRect(@NonNull RectF dst, @NonNull RectF originRect) {
        matrix.mapRect(dst, originRect);
    }

    @NonNull
    public float[] getMappedCorners() {
        float[] mappedPoints = new float[8];
        this.mapPoints(mappedPoints, getCorners());
        return mappedPoints;
    }

    @NonNull
    public PointF getMappedCenter() {
        PointF mappedAnchor = getLocalCenter();
        mapPoint(mappedAnchor, new float[2], new float[2]);
        return mappedAnchor;
    }

    public void mapPoint(@NonNull PointF point, @NonNull float[] tempDst, @NonNull float[] tempSrc) {
        // Whatever point holds is overwritten, so this always maps the local centre.
        this.fillLocalCenter(point);

        tempSrc[0] = point.x;
        tempSrc[1] = point.y;

        // map point using matrix
        mapPoints(tempDst, tempSrc);

        // set the mapped point to the given container
        point.set(tempDst[0], tempDst[1]);
    }

    public void mapPoints(@NonNull float[] dst, @NonNull float[] src) {
        this.matrix.mapPoints(dst, src);
    }

    @NonNull
    public float[] mapPointsCopy(@NonNull float[] src) {
        float[] dst = new float[src.length];
        matrix.mapPoints(dst, src);
        return dst;
    }

    @NonNull
    public Matrix getMatrix() {
        // Returns the live matrix. Editing it directly skips onMatrixChanged.
        return matrix;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {ControlFlag.CONTROL_LEFT, ControlFlag.CONTROL_TOP, ControlFlag.CONTROL_RIGHT, ControlFlag.CONTROL_BOTTOM, ControlFlag.CONTROL_CENTER})
    public @interface ControlFlag {

        // Each flag is a distinct bit, so flags can be OR-combined.
        int CONTROL_LEFT = 0x0001;
        int CONTROL_TOP = 0x0002;
        int CONTROL_RIGHT = 0x0004;
        int CONTROL_BOTTOM = 0x0008;
        int CONTROL_CENTER = 0x0010;

    }
}
