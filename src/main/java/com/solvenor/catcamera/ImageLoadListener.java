/*
 * Seeds the editor once Glide has decoded the picked photo. The decoded bitmap becomes the
 * activity's base image. Separate mutable copies become the original, edited and transform
 * bitmaps, and a thumbnail becomes the source for filter previews. A blurred copy backs a new
 * background panel and is shown behind the photo. The activity's static accessors are the only
 * channel into its state.
 */
package com.solvenor.catcamera;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solvenor.catcamera.commom.BitmapUtils;
import com.solvenor.catcamera.frame.FrameEditorFragment;

import org.wysaid.nativePort.CGENativeLibrary;

class ImageLoadListener implements RequestListener<Bitmap> {

    final PhotoEditorActivity activity;

    ImageLoadListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false lets Glide go on with its own failure handling; nothing in the editor is
        // set up, so the bitmap fields stay unset.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        PhotoEditorActivity.setBaseBitmap(activity, resource);
        PhotoEditorActivity.getBinding(activity).surfaceView.setImageBitmap(PhotoEditorActivity.getBaseBitmap(activity));

        // Each working bitmap is its own mutable copy, because the activity recycles and replaces
        // them one at a time.
        PhotoEditorActivity.setOriginalBitmap(activity, resource.copy(resource.getConfig(), true));
        Bitmap baseBitmap = PhotoEditorActivity.getBaseBitmap(activity);
        PhotoEditorActivity.setEditedBitmap(activity, baseBitmap.copy(baseBitmap.getConfig(), true));
        PhotoEditorActivity.setTransformBitmap(activity, baseBitmap.copy(baseBitmap.getConfig(), true));
        PhotoEditorActivity.setSourceBitmap(activity, BitmapUtils.getInstance(activity.getApplicationContext()).createThumbnail(baseBitmap));

        // Blurs at the activity's current blur strength; the same result feeds both the panel and
        // the background view.
        Bitmap bitmap = CGENativeLibrary.filterImage_MultipleEffects(resource, "#unpack @blur lerp " + PhotoEditorActivity.getBlurLerp(activity), 1.0f);
        PhotoEditorActivity.setBackgroundFragment(activity, FrameEditorFragment.newInstanceWithBitmap(bitmap));
        // Posted through runOnUiThread so the view is touched on the UI thread, whichever thread
        // this listener runs on.
        activity.runOnUiThread(() -> showPreview(bitmap));
        return false;
    }

    private void showPreview(Bitmap bitmap) {
        PhotoEditorActivity.getBinding(activity).backgroundImage.setImageBitmap(bitmap);
    }
}
