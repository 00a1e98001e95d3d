/*
 * Helpers for sticker geometry, and for saving a rendered bitmap as a PNG and adding it to the
 * gallery.
 */
package com.solvenor.storyview.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StickerUtils {

    /** Rotation of the matrix in degrees, the angle postRotate would have applied. */
    public static double getRotation(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        // Takes atan2 of the skew-Y and scale-X entries. For a 90 degree rotation these are 1 and
        // 0, which gives 90. Results lie between -180 and 180, and a uniform scale does not change
        // them.
        return Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
    }

    /** Smallest axis-aligned rectangle holding the x,y pairs in pts. */
    public static void computeBoundingRect(RectF dst, float[] pts) {
        float left = Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;
        // Steps over x,y pairs and ignores a trailing odd value. For {10, 20, 5, 40} the result is
        // (5, 20, 10, 40); with no complete pair, dst is left inverted at plus and minus
        // Float.MAX_VALUE.
        for (int i = 0; i + 1 < pts.length; i += 2) {
            left = Math.min(left, pts[i]);
            right = Math.max(right, pts[i]);
            top = Math.min(top, pts[i + 1]);
            bottom = Math.max(bottom, pts[i + 1]);
        }
        dst.set(left, top, right, bottom);
    }

    /** Writes the bitmap to the file as PNG; throws IllegalStateException when it cannot. */
    public static void saveBitmap(File file, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect; try-with-resources closes the
            // stream either way.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Wrapped in an unchecked exception so that callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Adds the saved file to the gallery's images. */
    public static void addImageToGallery(Context context, File file) {
        ContentValues values = new ContentValues();
        // The date taken is the time of this insert, in milliseconds, not the file's own
        // timestamp.
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
