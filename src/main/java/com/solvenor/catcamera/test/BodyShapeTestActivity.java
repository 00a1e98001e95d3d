/*
 * Lets the user reshape a photo, given by path in the intent, with five shaping tools that share
 * one native deform filter. onCreate builds the tools and views, then loads the image on a
 * background thread. The bitmap is shown on the main thread, the filter is created on the GL
 * thread, and control returns to the main thread to make the hand tool active. Each tab click
 * detaches other tools, attaches its own to the overlay, GL view and filter, syncs the slider and
 * label, and captures the current render into the view. The apply menu item captures the render
 * and saves it, with isSaving blocking overlapping saves until a listener reports the outcome.
 */
package com.solvenor.catcamera.test;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.solvenor.catcamera.R;
import com.solvenor.catcamera.utils.ImageFileUtils;
import com.solvenor.catcamera.utils.SdkVersion;
import com.solvenor.storyview.widget.StoryView;

import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.wysaid.nativePort.CGEDeformFilterWrapper;
import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.view.ImageGLSurfaceView;

public class BodyShapeTestActivity extends AppCompatActivity {

    /**
     * Intent extra key for the path of the image to edit; FileSaveListener uses the same literal
     * when it hands the saved path to ShareActivity.
     */
    public static final String EXTRA_IMAGE_PATH = "image_path";
    /**
     * Size in pixels requested from Glide for the loaded bitmap, passed as both override width and
     * height, with FIT_CENTER downsampling.
     */
    private static final int MAX_IMAGE_SIZE = 1024;
    private ImageGLSurfaceView glImageView;
    private SeekBar intensitySeekBar;
    private StoryView storyView;
    private TouchDeform handShaper;
    private StoryDeformController hipShaper;
    private WaistDeform waistShaper;
    private FaceDeform faceShaper;
    private ChestDeform chestShaper;
    /**
     * Native filter created in setupFilter on the GL thread and handed to whichever tool is
     * attached; it is null until then, or if create returns null.
     */
    private CGEDeformFilterWrapper deformFilter;

    /**
     * Active tool, one of the ShapeMode values; it stays NONE until setupFilter finishes, and the
     * slider and undo/redo handlers branch on it.
     */
    @ShapeMode
    private int shapeMode;

    private void initDefaults() {

    }

    /**
     * The initial setProgress(50) does not come from the user, so the listener passes it to no
     * tool.
     */
    private void initViews() {
        glImageView = findViewById(R.id.glImageView);
        glImageView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);

        intensitySeekBar = findViewById(R.id.sbIntenity);
        intensitySeekBar.setOnSeekBarChangeListener(seekBarListener);
        intensitySeekBar.setProgress(50);

        findViewById(R.id.ln_hand).setOnClickListener(this::onHandSelected);
        ((CheckBox) findViewById(R.id.cbRestore)).setOnCheckedChangeListener(this::onRestoreChecked);
        findViewById(R.id.imgUndo).setOnClickListener(this::onUndoClick);
        findViewById(R.id.imgRedo).setOnClickListener(this::onRedoClick);

        findViewById(R.id.ln_chest).setOnClickListener(this::onChestSelected);
        findViewById(R.id.ln_hip).setOnClickListener(this::onHipSelected);
        findViewById(R.id.ln_waist).setOnClickListener(this::onWaistSelected);
        findViewById(R.id.ln_face).setOnClickListener(this::onFaceSelected);

        storyView = findViewById(R.id.storyView);
        initDefaults();
    }


    private void displayProcessedBitmap(Bitmap bitmap) {
        if (deformFilter != null) {
            deformFilter.restore();
        }
        glImageView.setImageBitmap(bitmap);
    }

    private void showLoadedImage(Bitmap bitmap) {
        glImageView.setImageBitmap(bitmap);
        // queueEvent runs setupFilter on the view's GL thread, after the bitmap has been given to
        // the view on the main thread.
        glImageView.queueEvent(() -> BodyShapeTestActivity.this.setupFilter(bitmap));
    }

    /**
     * Sizes the deform mesh to the bitmap, capped at 1280 px. For 2560x1440 the scale is min(0.5,
     * 0.889) = 0.5, which gives a 1280x720 mesh. For 1024x768 the scale is 1.25, which is ignored,
     * so the mesh keeps 1024x768.
     */
    private void setupFilter(Bitmap loaded) {
        int width = loaded.getWidth();
        int height = loaded.getHeight();
        // Keep the deform mesh within 1280 px on each side
        float scale = Math.min(1280f / width, 1280f / height);
        if (scale < 1f) {
            width = (int) (width * scale);
            height = (int) (height * scale);
        }
        deformFilter = CGEDeformFilterWrapper.create(width, height, 10f);
        if (deformFilter != null) {
            deformFilter.setUndoSteps(200);
            CGEImageHandler handler = glImageView.getImageHandler();
            // Binds the filter to the view's image handler by its native address, then renders
            // once so the view shows the filtered image.
            handler.setFilterWithAddres(deformFilter.getNativeAddress());
            handler.processFilters();
        }
        // Views and tools are touched on the main thread, so the switch to hand mode is posted
        // back there; this also ends the NONE state.
        runOnUiThread(this::resetToHandMode);
    }

    /**
     * Maps slider progress 0–100 to a 0–1 value for the active tool, so 35 becomes 0.35, then
     * shows the tool's resulting value with two decimals. Only user drags count: the tab handlers'
     * setProgress calls arrive with fromUser false, and mode NONE matches no case.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                switch (shapeMode) {
                    case ShapeMode.HAND_DEFORM:
                    case ShapeMode.HAND_RESTORE:
                        // Both hand modes drive the same TouchDeform; the restore box only changes
                        // its mode.
                        handShaper.setProgress(progress / 100f);
                        ((TextView) findViewById(R.id.tvProgress)).setText(
                                String.format(Locale.US, "%.2f", handShaper.getCurrentValue()));
                        break;
                    case ShapeMode.CHEST:
                        chestShaper.setProgress(progress / 100f);
                        ((TextView) findViewById(R.id.tvProgress)).setText(
                                String.format(Locale.US, "%.2f", chestShaper.getCurrentValue()));
                        break;
                    case ShapeMode.HIP:
                        hipShaper.setProgress(progress / 100f);
                        ((TextView) findViewById(R.id.tvProgress)).setText(
                                String.format(Locale.US, "%.2f", hipShaper.getCurrentValue()));
                        break;
                    case ShapeMode.WAIST:
                        waistShaper.setProgress(progress / 100f);
                        ((TextView) findViewById(R.id.tvProgress)).setText(
                                String.format(Locale.US, "%.2f", waistShaper.getCurrentValue()));
                        break;
                    case ShapeMode.FACE:
                        faceShaper.setProgress(progress / 100f);
                        ((TextView) findViewById(R.id.tvProgress)).setText(
                                String.format(Locale.US, "%.2f", faceShaper.getCurrentValue()));
                        break;
                }
            }
        }

        // Overlay drawing is turned off while the slider is dragged and back on when it is
        // released; each change is followed by invalidate so the overlay redraws at once.
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            storyView.setDrawingEnabled(false);
            storyView.invalidate();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            storyView.setDrawingEnabled(true);
            storyView.invalidate();
        }
    };

    /**
     * Makes the hand tool active in deform mode, unchecks the restore box, shows the undo and
     * restore controls, and finally captures the current render through applyDeformToView.
     */
    private void onHandSelected(View view) {
        chestShaper.detach();
        hipShaper.detach();
        waistShaper.detach();
        faceShaper.detach();
        handShaper.attach(storyView, glImageView, deformFilter);
        // Mode 1 is deform; onRestoreChecked uses 0 for restore.
        handShaper.setMode(1);
        storyView.setShapeMode(StoryView.ShapeMode.SHAPE_NONE);
        shapeMode = ShapeMode.HAND_DEFORM;
        findViewById(R.id.layout_undo).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_restore).setVisibility(View.VISIBLE);
        ((CheckBox) findViewById(R.id.cbRestore)).setChecked(false);
        highlightSelected(R.id.imgHand, R.id.tvHand);
        ((TextView) findViewById(R.id.tvProgress)).setText(
                String.format(Locale.US, "%.2f", handShaper.getCurrentValue()));
        applyDeformToView();
    }

    /**
     * Runs for user toggles, and also for setChecked(false) in the hand handlers when the box was
     * checked. Either way shapeMode follows the box, so HAND_RESTORE holds only while the box is
     * checked.
     */
    private void onRestoreChecked(CompoundButton buttonView, boolean isChecked) {
        handShaper.setMode(isChecked ? 0 : 1);
        storyView.setShapeMode(StoryView.ShapeMode.SHAPE_NONE);
        shapeMode = isChecked ? ShapeMode.HAND_RESTORE : ShapeMode.HAND_DEFORM;
    }

    /**
     * Undo and redo act only on the hand tool; in other modes the click does nothing, and the tab
     * handlers hide these buttons.
     */
    private void onUndoClick(View view) {
        if (shapeMode == ShapeMode.HAND_DEFORM || shapeMode == ShapeMode.HAND_RESTORE) {
            handShaper.requestUndo();
        }
    }

    private void onRedoClick(View view) {
        if (shapeMode == ShapeMode.HAND_DEFORM || shapeMode == ShapeMode.HAND_RESTORE) {
            handShaper.requestRedo();
        }
    }

    /**
     * Sets the overlay shape, detaches the other tools and attaches the chest tool. The slider is
     * then loaded from the tool's stored ratio, truncated, so 0.357 becomes 35. That progress is
     * not from the user, so it does not feed back into the tool.
     */
    private void onChestSelected(View view) {
        storyView.setShapeMode(StoryView.ShapeMode.SHAPE_CHEST);
        handShaper.detach();
        hipShaper.detach();
        waistShaper.detach();
        faceShaper.detach();
        chestShaper.attach(storyView, glImageView, deformFilter);
        intensitySeekBar.setProgress((int) (chestShaper.getProgressRatio() * 100));
        shapeMode = ShapeMode.CHEST;
        chestShaper.onStart();
        findViewById(R.id.layout_undo).setVisibility(View.INVISIBLE);
        findViewById(R.id.layout_restore).setVisibility(View.INVISIBLE);
        highlightSelected(R.id.imgChest, R.id.tvChest);
        ((TextView) findViewById(R.id.tvProgress)).setText(
                String.format(Locale.US, "%.2f", chestShaper.getCurrentValue()));
        applyDeformToView();
    }

    /**
     * Switches to the hip tool, a StoryDeformController, and hides undo and restore because only
     * the hand modes act on them.
     */
    private void onHipSelected(View view) {
        storyView.setShapeMode(StoryView.ShapeMode.SHAPE_HIP);
        handShaper.detach();
        waistShaper.detach();
        chestShaper.detach();
        faceShaper.detach();
        hipShaper.attach(storyView, glImageView, deformFilter);
        hipShaper.onStart();
        intensitySeekBar.setProgress((int) (hipShaper.getProgressRatio() * 100));
        shapeMode = ShapeMode.HIP;
        findViewById(R.id.layout_undo).setVisibility(View.INVISIBLE);
        findViewById(R.id.layout_restore).setVisibility(View.INVISIBLE);
        highlightSelected(R.id.imgHip, R.id.tvHip);
        ((TextView) findViewById(R.id.tvProgress)).setText(
                String.format(Locale.US, "%.2f", hipShaper.getCurrentValue()));
        applyDeformToView();
    }

    /**
     * Switches to the waist tool; the id pair given to highlightSelected must appear in
     * imageViewIds and textViewIds, or no tab is marked.
     */
    private void onWaistSelected(View view) {
        storyView.setShapeMode(StoryView.ShapeMode.SHAPE_WAIST);
        handShaper.detach();
        hipShaper.detach();
        faceShaper.detach();
        waistShaper.attach(storyView, glImageView, deformFilter);
        waistShaper.onStart();
        intensitySeekBar.setProgress((int) (waistShaper.getProgressRatio() * 100));
        shapeMode = ShapeMode.WAIST;
        findViewById(R.id.layout_undo).setVisibility(View.INVISIBLE);
        findViewById(R.id.layout_restore).setVisibility(View.INVISIBLE);
        highlightSelected(R.id.imgWaist, R.id.tvWasit);
        ((TextView) findViewById(R.id.tvProgress)).setText(
                String.format(Locale.US, "%.2f", waistShaper.getCurrentValue()));
        applyDeformToView();
    }

    /**
     * Switches to the face tool and, like the other tabs, ends with applyDeformToView, which
     * captures the current render as the view's image.
     */
    private void onFaceSelected(View view) {
        storyView.setShapeMode(StoryView.ShapeMode.SHAPE_FACE);
        handShaper.detach();
        hipShaper.detach();
        waistShaper.detach();
        faceShaper.attach(storyView, glImageView, deformFilter);
        faceShaper.onStart();
        intensitySeekBar.setProgress((int) (faceShaper.getProgressRatio() * 100));
        shapeMode = ShapeMode.FACE;
        findViewById(R.id.layout_undo).setVisibility(View.INVISIBLE);
        findViewById(R.id.layout_restore).setVisibility(View.INVISIBLE);
        highlightSelected(R.id.imgFace, R.id.tvFace);
        ((TextView) findViewById(R.id.tvProgress)).setText(
                String.format(Locale.US, "%.2f", faceShaper.getCurrentValue()));
        applyDeformToView();
    }

    /**
     * The Glide call blocks until decoding ends, so this runs on startLoading's executor and posts
     * the bitmap to the view. If loading fails, the stack trace is printed and an error toast
     * shown: no image, no filter, and shapeMode stays NONE.
     */
    private void loadImage() {
        String imagePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        try {
            Bitmap loadedBitmap = Glide.with(this)
                    .asBitmap()
                    .load(imagePath)
                    .apply(RequestOptions.overrideOf(MAX_IMAGE_SIZE, MAX_IMAGE_SIZE).downsample(DownsampleStrategy.FIT_CENTER))
                    .submit()
                    .get();
            // The load runs off the main thread, so the view update is posted to the view.
            glImageView.post(() -> showLoadedImage(loadedBitmap));
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            // The toast is shown through runOnUiThread because this catch runs on the executor
            // thread.
            runOnUiThread(() -> Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show());
        }
    }

    private void startLoading() {
        // Each call creates a new single-thread executor, shut down so its thread ends after the
        // load.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(BodyShapeTestActivity.this::loadImage);
        executorService.shutdown();
    }

    /**
     * Blocks a second save while one is running. It is cleared one second after a save ends, not
     * at the moment it ends, and at once when the capture throws.
     */
    private boolean isSaving = false;

    static void onSaveFinished(BodyShapeTestActivity activity) {
        activity.scheduleSavingFlagReset();
    }

    static void showSaveFailed(BodyShapeTestActivity activity) {
        activity.showSaveFailedDialog();
    }

    /**
     * The reset goes through the main looper, so it runs on the main thread whatever thread the
     * save listener calls from.
     */
    private void scheduleSavingFlagReset() {
        new Handler(Looper.getMainLooper()).postDelayed(
                this::clearSavingFlag,
                1000L
        );
    }

    private void clearSavingFlag() {
        isSaving = false;
    }

    private void showSaveFailedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.save_image_failed);
        builder.setPositiveButton(R.string.OK, (dialog, id) ->
                BodyShapeTestActivity.dismissDialog(dialog, id)
        );
        builder.create().show();
    }

    /**
     * isSaving is set before the render is requested, so a second tap before the callback and the
     * one-second reset is dropped. An IllegalArgumentException from getResultBitmap reaches
     * onOptionsItemSelected, which clears the flag.
     */
    private void saveEditedImage() throws IllegalArgumentException {
        // Ignore repeated requests while a save is still running
        if (isSaving) {
            return;
        }
        isSaving = true;
        glImageView.getResultBitmap(bitmap -> BodyShapeTestActivity.this.saveBitmap(bitmap));
    }

    private static void dismissDialog(DialogInterface dialog, int id) {
    }

    /**
     * Android 10 (Q) and later save through the MediaStore content resolver and report a content
     * URI to ShareSaveListener. Older versions write to a new file path, which FileSaveListener
     * then hands to ShareActivity.
     */
    private void saveBitmap(Bitmap bitmap) {
        if (SdkVersion.isAtLeastQ()) {
            ImageFileUtils.saveBitmapToMediaStore(getContentResolver(), bitmap, 100,
                    new ShareSaveListener(this));
        } else {
            String path = ImageFileUtils.createImagePath();
            ImageFileUtils.saveBitmap(this, bitmap, path, 100,
                    new FileSaveListener(this, path));
        }
    }

    /**
     * Parallel to imageViewIds, in the same tab order: hand, chest, waist, hip, face.
     */
    private int[] textViewIds = {
            R.id.tvHand,
            R.id.tvChest,
            R.id.tvWasit,
            R.id.tvHip,
            R.id.tvFace
    };
    private int[] imageViewIds = {
            R.id.imgHand,
            R.id.imgChest,
            R.id.imgWaist,
            R.id.imgHip,
            R.id.imgFace
    };

    /**
     * Tints the icon whose id equals imageId and the label whose id equals textId, and resets
     * every other one. The two ids are matched separately, so a pair taken from different tabs
     * marks two tabs.
     */
    private void highlightSelected(int imageId, int textId) {
        for (int id : imageViewIds) {
            ImageView imageView = findViewById(id);
            imageView.setColorFilter(id == imageId
                    ? ContextCompat.getColor(this, R.color.indigo_600)
                    : Color.WHITE);
        }
        for (int id : textViewIds) {
            TextView textView = findViewById(id);
            textView.setTextColor(id == textId
                    ? ContextCompat.getColor(this, R.color.indigo_600)
                    : ContextCompat.getColor(this, R.color.gray_400));
        }
    }

    /**
     * Must run before initViews and startLoading, since the click handlers and resetToHandMode use
     * every tool without null checks.
     */
    private void initShapers() {
        chestShaper = new ChestDeform();
        handShaper = new TouchDeform();
        hipShaper = new StoryDeformController();
        waistShaper = new WaistDeform();
        faceShaper = new FaceDeform();
        shapeMode = ShapeMode.NONE;
    }

    /**
     * Same setup as onHandSelected but without applyDeformToView; it runs once, after the filter
     * is bound following the load.
     */
    private void resetToHandMode() {
        chestShaper.detach();
        hipShaper.detach();
        waistShaper.detach();
        faceShaper.detach();
        handShaper.attach(storyView, glImageView, deformFilter);
        handShaper.setMode(1);
        storyView.setShapeMode(StoryView.ShapeMode.SHAPE_NONE);
        shapeMode = ShapeMode.HAND_DEFORM;
        findViewById(R.id.layout_undo).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_restore).setVisibility(View.VISIBLE);
        ((CheckBox) findViewById(R.id.cbRestore)).setChecked(false);
        highlightSelected(R.id.imgHand, R.id.tvHand);
        ((TextView) findViewById(R.id.tvProgress)).setText(
                String.format(Locale.US, "%.2f", handShaper.getCurrentValue()));
    }

    /**
     * Captures the current render asynchronously; displayProcessedBitmap then calls the filter's
     * restore and shows the captured bitmap as the view's image. An IllegalArgumentException from
     * the capture is only logged.
     */
    private void applyDeformToView() {
        try {
            glImageView.getResultBitmap(bitmap -> BodyShapeTestActivity.this.displayProcessedBitmap(bitmap));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_shape_test);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Order matters: the tools exist before views wire listeners to them, and the views are
        // found before the load posts the bitmap to glImageView.
        initShapers();
        initViews();
        startLoading();
        // Back presses ask for confirmation, including the toolbar home button that
        // onOptionsItemSelected routes here. The cancel button has no listener, so it only closes
        // the dialog.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                new AlertDialog.Builder(BodyShapeTestActivity.this)
                        .setMessage(R.string.exit_confirm)
                        .setPositiveButton(R.string.exit, (dialog, which) -> exitWithoutSaving(dialog, which))
                        .setNegativeButton(R.string.cancel, null)
                        .create().show();
            }

            // Leaves with RESULT_CANCELED, so the caller gets no saved result from this exit.
            private void exitWithoutSaving(DialogInterface dialog, int which) {
                BodyShapeTestActivity.this.setResult(RESULT_CANCELED);
                BodyShapeTestActivity.this.finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_body_shape, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, unknown ones included, so no item falls through to the
        // default handling.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        } else if (id == R.id.mn_apply) {
            try {
                saveEditedImage();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                clearSavingFlag();
                showSaveFailedDialog();
            }
        }
        return true;
    }

    /**
     * Values for shapeMode. NONE holds until the filter is ready, and the two hand values share
     * one TouchDeform, differing only in its mode (1 or 0).
     */
    public @interface ShapeMode {
        int NONE = 0;
        int HAND_DEFORM = 1;
        int HAND_RESTORE = 2;
        int CHEST = 3;
        int HIP = 4;
        int WAIST = 5;
        int FACE = 6;
    }

    public @interface ToolState {
        int IDLE = 0;
        int ACTIVE = 1;
        int PENDING = 2;
        int DONE = 3;
    }
}
