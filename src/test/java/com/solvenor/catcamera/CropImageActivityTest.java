/*
 * Robolectric tests of the crop screen, built on the shared editor test base for its app, sample
 * picture and wait helpers. Each test opens the screen on the sample picture's path and drives its
 * controls by clicks. It then reads the outcome from the activity's recorded result code and
 * result intent.
 */
package com.solvenor.catcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.canhub.cropper.CropImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The crop screen: ratio, shape, apply returns the cropped file, cancel returns nothing. */
public class CropImageActivityTest extends PhotoEditorTestBase {

    /**
     * setup runs create, start and resume, and idle then drains queued main-thread work so that
     * posted work has run before any click.
     */
    private CropImageActivity openCrop(String path) {
        Intent intent = new Intent(app, CropImageActivity.class).putExtra("image_path", path);
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void applyWithASquareOvalFrameReturnsTheCroppedFile() {
        CropImageActivity activity = openCrop(picture.getAbsolutePath());
        // Row 1 of the ratio list is the one expected to give a square crop, which the
        // width-equals-height check below relies on.
        clickRow(activity.getWindow().getDecorView(), R.id.rvRatio, 1, 0);
        activity.findViewById(R.id.tvOval).performClick();
        activity.findViewById(R.id.imgApply).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The crop finishes asynchronously, so the result is read only once the activity is
        // finishing.
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Bitmap cropped = BitmapFactory.decodeFile(shadow.getResultIntent().getStringExtra("crop_file_path"));
        assertEquals(cropped.getWidth(), cropped.getHeight());
        // cropShape is read straight from the crop view's field.
        assertEquals(CropImageView.CropShape.OVAL, get(activity.findViewById(R.id.cropView), "cropShape"));
    }

    @Test
    public void cancelReturnsNothing() {
        CropImageActivity activity = openCrop(picture.getAbsolutePath());
        activity.findViewById(R.id.imgCancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
