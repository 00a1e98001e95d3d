/*
 * Mirrors a bitmap by drawing it through a negative scale matrix into a new bitmap.
 */
package com.solvenor.catcamera.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Mirrored copies of a bitmap; the source is left as it is.
 */
public class BitmapFlipper {

    private BitmapFlipper() {
    }

    public static Bitmap flipHorizontally(Bitmap source) {
        return flip(source, -1, 1);
    }

    public static Bitmap flipVertically(Bitmap source) {
        return flip(source, 1, -1);
    }

    private static Bitmap flip(Bitmap source, float scaleX, float scaleY) {
        Matrix matrix = new Matrix();
        matrix.preScale(scaleX, scaleY);
        // createBitmap moves the flipped bounds back to the origin, so the result keeps the
        // source's width and height; passing true turns on filtering when the source is sampled.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
