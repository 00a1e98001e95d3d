package com.solvenor.catcamera.commom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Bitmap helpers of the editors. rotate90 and flip add their step to the caller's matrix and draw
 * the source through the whole matrix, so the source stays the untransformed image.
 */
public class BitmapUtils {

    private static final int THUMBNAIL_SIZE = 200;

    private static BitmapUtils instance;
    private final Context context;

    private BitmapUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static BitmapUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapUtils(context);
        }
        return instance;
    }

    public Bitmap rotate90(Bitmap src, Matrix matrix) {
        matrix.postRotate(90);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    public Bitmap flip(Bitmap src, boolean vertical, Matrix matrix) {
        if (vertical) {
            matrix.postScale(1, -1);
        } else {
            matrix.postScale(-1, 1);
        }
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    public Point getScreenSize() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /** A copy whose longer side is at most THUMBNAIL_SIZE, for the filter previews. */
    public Bitmap createThumbnail(Bitmap src) {
        float scale = Math.min(1f, (float) THUMBNAIL_SIZE / Math.max(src.getWidth(), src.getHeight()));
        return Bitmap.createScaledBitmap(src, Math.max(1, Math.round(src.getWidth() * scale)),
                Math.max(1, Math.round(src.getHeight() * scale)), true);
    }
}
