/*
 * Lets the user frame part of an image and hands the framed part back to the caller as a PNG file.
 * onCreate decodes the passed path at a reduced size, fills the crop view and wires the ratio
 * list, the shape toggles and the buttons; a failed decode ends the screen at once. Picks in
 * RatioAdapter reach onRatioSelected, which fixes or frees the frame. applyCrop saves on a new
 * thread and returns to the UI thread either to finish with the file path or to restore the
 * controls.
 */
package com.solvenor.catcamera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.canhub.cropper.CropImageView;
import com.solvenor.catcamera.adapter.cropper.AspectRatio;
import com.solvenor.catcamera.adapter.cropper.OnRatioSelectedListener;
import com.solvenor.catcamera.adapter.cropper.RatioAdapter;
import com.solvenor.catcamera.commom.BaseActivity;
import com.solvenor.catcamera.commom.BitmapUtils;
import com.solvenor.catcamera.utils.ImageFileUtils;
import com.solvenor.catcamera.utils.LoadCallback;

import app.databinding.ActivityCropImageBinding;

/**
 * Crop screen. Input: String extra "image_path". Apply saves the framed part as a PNG in the
 * cache and returns RESULT_OK with String extra "crop_file_path"; cancel or back return
 * RESULT_CANCELED with no data.
 */
public class CropImageActivity extends BaseActivity implements OnRatioSelectedListener {
    public static final String EXTRA_IMAGE_PATH = "image_path";
    public static final String EXTRA_CROP_FILE_PATH = "crop_file_path";

    private ActivityCropImageBinding binding;
    private RatioAdapter ratioAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCropImageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A missing, empty or undecodable path yields null, and the screen closes before any
        // handler is wired, so no later code sees an empty crop view.
        Bitmap bitmap = decodeImage(getIntent().getStringExtra(EXTRA_IMAGE_PATH));
        if (bitmap == null) {
            Toast.makeText(this, R.string.error_when_effect_image, Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        binding.cropView.setImageBitmap(bitmap);

        ratioAdapter = new RatioAdapter(this);
        binding.rvRatio.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvRatio.setAdapter(ratioAdapter);

        binding.tvOval.setOnClickListener(v -> setShape(CropImageView.CropShape.OVAL));
        binding.tvRectangle.setOnClickListener(v -> setShape(CropImageView.CropShape.RECTANGLE));
        binding.imgCancel.setOnClickListener(v -> cancel());
        binding.imgApply.setOnClickListener(v -> applyCrop());
        // Rectangle is applied at start so the crop view's shape and the highlighted label agree
        // from the first frame.
        setShape(CropImageView.CropShape.RECTANGLE);
    }

    /**
     * Decodes the file at no more than the screen size; null when the path is empty or the file
     * is not an image.
     */
    private Bitmap decodeImage(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions; outWidth and outHeight stay non-positive when
        // the file cannot be read as an image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        Point screen = BitmapUtils.getInstance(this).getScreenSize();
        int sample = 1;
        // The sample doubles while halving once more still leaves both sides at least screen size.
        // For example, 4320x7680 on a 1080x1920 screen gives 2, then 4 (1080x1920 exactly), then
        // stops because 540 falls below 1080.
        while (options.outWidth / (sample * 2) >= screen.x && options.outHeight / (sample * 2) >= screen.y) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Position 0 is the free frame; the others fix the frame to their ratio. */
    @Override
    public void onRatioSelected(int position) {
        if (position == 0) {
            binding.cropView.clearAspectRatio();
        } else {
            AspectRatio ratio = ratioAdapter.getRatio(position);
            binding.cropView.setAspectRatio(ratio.getWidth(), ratio.getHeight());
        }
    }

    private void setShape(CropImageView.CropShape shape) {
        binding.cropView.setCropShape(shape);
        // The chosen shape's label gets the accent colour and the other gets white, so exactly one
        // label is highlighted.
        int accent = ContextCompat.getColor(this, R.color.colorAccent);
        int white = ContextCompat.getColor(this, android.R.color.white);
        binding.tvOval.setTextColor(shape == CropImageView.CropShape.OVAL ? accent : white);
        binding.tvRectangle.setTextColor(shape == CropImageView.CropShape.RECTANGLE ? accent : white);
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /** Crops and saves on a worker thread while the progress overlay shows. */
    private void applyCrop() {
        Bitmap cropped = binding.cropView.getCroppedImage();
        // With no crop result the screen closes as cancelled instead of saving anything.
        if (cropped == null) {
            cancel();
            return;
        }
        binding.progressCropping.setVisibility(View.VISIBLE);
        // Disabling apply keeps a second tap from starting another save while the first thread
        // runs.
        binding.imgApply.setEnabled(false);
        // The output path is a fresh temp file name from ImageFileUtils with .png appended, and it
        // is this path that is returned to the caller.
        String path = ImageFileUtils.createTempFile(this).getAbsolutePath() + ".png";
        // Saving runs off the UI thread at quality 100. Both callbacks post through runOnUiThread,
        // so views, setResult and finish are touched on the UI thread whichever thread
        // ImageFileUtils calls them on.
        new Thread(() -> ImageFileUtils.saveBitmap(this, cropped, path, 100, new LoadCallback() {
            @Override
            public void onLoaded() {
                runOnUiThread(() -> finishWithResult(path));
            }

            @Override
            public void onFailed() {
                runOnUiThread(() -> onSaveFailed());
            }
        })).start();
    }

    private void finishWithResult(String path) {
        Intent data = new Intent();
        data.putExtra(EXTRA_CROP_FILE_PATH, path);
        setResult(RESULT_OK, data);
        finish();
    }

    private void onSaveFailed() {
        // Undoes the overlay and the disabled button set in applyCrop, so the user can try again.
        binding.progressCropping.setVisibility(View.GONE);
        binding.imgApply.setEnabled(true);
        Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
    }
}
