/*
 * Runs a single-photo editor: the picked image is shown on a GL filter surface, and text,
 * stickers, brush strokes, an overlay and a blurred or coloured background are layered over it
 * inside a frame whose size follows a chosen ratio. Start-up runs in order: binding, intent read,
 * tool panels, then the GL surface callback, which loads the image through ImageLoadListener. Each
 * tool goes through enterMode, which sets currentMode and slides its panel in; apply, cancel and
 * back end in applyCurrentMode, cancelCurrentMode or finishMode. Filter, overlay and transform
 * keep a working state beside a committed one, and refreshFilterPreview redraws from the committed
 * state. Saving renders the visible frame to a JPEG.
 */
package com.solvenor.catcamera;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.raed.drawingview.DrawingView;
import com.raed.drawingview.brushes.BrushSettings;
import com.solvenor.catcamera.adapter.filters.FilterItem;
import com.solvenor.catcamera.adapter.sticker.models.StickerIcon;
import com.solvenor.catcamera.commom.BaseActivity;
import com.solvenor.catcamera.commom.BitmapUtils;
import com.solvenor.catcamera.commom.FilterConstants;
import com.solvenor.catcamera.frame.FrameEditorFragment;
import com.solvenor.catcamera.frame.models.Background;
import com.solvenor.catcamera.frame.models.Overlay;
import com.solvenor.catcamera.frame.FrameCategory;
import com.solvenor.catcamera.freestyle.RatioFragment;
import com.solvenor.catcamera.photoeditor.TextStickerState;
import com.solvenor.catcamera.photoeditor.AlphaFragment;
import com.solvenor.catcamera.photoeditor.DrawingFragment;
import com.solvenor.catcamera.photoeditor.StickerFragment;
import com.solvenor.catcamera.photoeditor.TransformToolsFragment;
import com.solvenor.catcamera.photoeditor.TextEditFragment;
import com.solvenor.catcamera.photoeditor.OverlayFragment;
import com.solvenor.catcamera.photoeditor.FilterFragment;
import com.solvenor.catcamera.utils.ImageFileUtils;
import com.solvenor.catcamera.utils.SdkVersion;
import com.solvenor.catcamera.utils.StickerAssets;
import com.solvenor.catcamera.utils.LoadCallback;
import com.solvenor.catcamera.utils.UriCallback;
import com.solvenor.catcamera.widget.BottomDetailBar;
import com.solvenor.catcamera.widget.PhotoEditorToolsView;
import com.solvenor.catcamera.widget.FontSelectDialog;
import com.solvenor.catcamera.widget.DownloadDialog;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.ZoomIconEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerIconEvent;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import app.databinding.PhotoEditorBinding;

import download.DownloadCallback;

import editor.TransformType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.view.ImageGLSurfaceView;

public class PhotoEditorActivity extends BaseActivity implements PhotoEditorToolsView.EditorToolsListener, DrawingFragment.DrawingCallbacks, TextEditFragment.TextEditListener, OverlayFragment.OverlayCallbacks, FilterFragment.FilterCallbacks, TransformToolsFragment.TransformToolListener, StickerFragment.StickerListener, FrameEditorFragment.EditorListener, RatioFragment.RatioListener, AlphaFragment.AlphaChangeListener {
    /**
     * Passed as the event name with every tool event that logToolEvent records.
     */
    private static final String EVENT_NAME = "photo_editor_event";
    private PhotoEditorBinding binding;
    /**
     * baseBitmap holds the committed photo; editedBitmap holds the working result of rotate, flip
     * or crop and replaces the base only when the transform is applied.
     */
    private Bitmap baseBitmap, editedBitmap;
    /**
     * Back press asks whether to discard only when this is true; checkModeChanged recomputes it
     * for transform, filter and overlay, and markDrawn sets it for brush strokes.
     */
    private boolean hasChanges;
    private FrameEditorFragment backgroundFragment;
    private TextEditFragment textFragment;
    private TransformToolsFragment transformFragment;
    private List<Image> selectedImages;
    /**
     * Input to rotate and flip together with transformMatrix; it is recopied from editedBitmap on
     * apply and on cancel, and replaced by a crop result.
     */
    private Bitmap transformBitmap;
    /**
     * The left button discards the tool without asking, then shows the ratio backdrop again unless
     * fit-to-screen is on. The right button applies the tool.
     */
    BottomDetailBar.BottomDetailBarListener bottomBarListener = new BottomDetailBar.BottomDetailBarListener() {
        @Override
        public void onLeftClick() {
            cancelCurrentMode();
            if (!fullScreen)
                binding.ratioBg.setVisibility(View.VISIBLE);
            binding.stickerView.deselectSticker();
        }

        @Override
        public void onRightClick() {
            applyCurrentMode();
        }
    };
    /**
     * Null means no tool is open; the back handler then offers to leave the editor instead of
     * closing a tool.
     */
    private FrameCategory currentMode;
    /**
     * Small thumbnail of the photo, so filter list previews are rendered on few pixels.
     */
    private Bitmap sourceBitmap;
    private OverlayFragment overlayFragment;
    private DrawingFragment brushFragment;
    private FilterFragment filterFragment;
    private AlphaFragment alphaFragment;
    private StickerFragment stickerFragment;
    private StickerFragment manStickerFragment;
    private StickerFragment womenStickerFragment;
    /**
     * Both matrices are reset to identity on entering the transform tool, and hasTransformChanged
     * compares them, so a rotate that changes the matrix counts as an edit.
     */
    private Matrix transformMatrix;
    /**
     * Set by a crop, which swaps the bitmaps without touching the matrix, so the change still
     * counts.
     */
    private boolean transformChanged;
    /**
     * Working filter strength from 0 to 1; committedIntensity keeps the applied value.
     */
    private float filterIntensity;
    /**
     * Working overlay state (overlayApplied, currentOverlay, overlayAlpha); hadOverlay,
     * committedOverlay and committedOverlayAlpha keep what was last applied.
     */
    private boolean overlayApplied;
    private Overlay currentOverlay;
    private float overlayAlpha;
    private RatioFragment ratioFragment;
    /**
     * Size of the main frame, captured once on first layout; both canvas-fitting methods size
     * against it.
     */
    private int viewportWidth;
    private int viewportHeight;
    /**
     * Keeps loadFontAssets from appending the same fonts to the lists a second time.
     */
    private boolean fontsLoaded;
    private boolean hadOverlay;
    private Overlay committedOverlay;
    private float committedOverlayAlpha;
    /**
     * Filter config strings; an empty string means no filter, which hasFilterChanged relies on.
     */
    private String currentFilterConfig;
    private String committedFilterConfig;
    private float committedIntensity;
    private Matrix baseMatrix;
    private DownloadDialog downloadDialog;
    private CircularProgressDrawable progressDrawable;
    /**
     * Guards generateFilterBitmaps so the preview list is rendered only once.
     */
    private boolean filtersLoaded;
    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * result API needs.
     */
    private final ActivityResultLauncher<Intent> cropLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onCropResult(result));
    // Resolves images referenced by filter configs from the app's files directory.
    CGENativeLibrary.LoadImageCallback loadImageCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public Bitmap loadImage(String name, Object arg) {
            Log.i("libCGE_java", "Loading file: " + name);

            // Names are taken relative to the files directory; a missing file gives null to the
            // native library.
            File f = new File(getFilesDir(), name);
            if (!f.exists()) {
                return null;
            }

            try (FileInputStream is = new FileInputStream(f)) {
                return BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                Log.e("libCGE_java", "Can not open file " + name);
                return null;
            }
        }

        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {
            Log.i("libCGE_java", "Loading bitmap over, you can choose to recycle or cache");
            // Each bitmap the library has finished with is recycled, so loaded images are not kept
            // in memory.
            bmp.recycle();
        }
    };

    /**
     * True while fit-to-screen is on; the ratio backdrop then stays hidden when tools close.
     */
    private boolean fullScreen = false;
    private Bitmap originalBitmap;
    private float blurLerp = 1f;
    /**
     * Blocks a second save while one runs; scheduleSaveReset clears it one second after the save
     * ends.
     */
    private boolean saving = false;
    /**
     * Starts at 1 and is replaced by the display size in readIntentImages; picked backgrounds are
     * scaled to it.
     */
    private int screenWidth = 1, screenHeight = 1;
    private final ActivityResultLauncher<Intent> albumLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onAlbumResult(result));
    /**
     * Filter previews returned by generateFilterBitmaps; filled once and then reused.
     */
    List<Bitmap> filterBitmaps = new ArrayList<>();
    private boolean filtersReady = false;
    private ArrayList<Typeface> fontTypefaces = new ArrayList<>();
    private ArrayList<String> fontNames = new ArrayList<>();
    /**
     * Reused by animateBottomPanel, which clones the current layout into it before each change.
     */
    private ConstraintSet constraintSet = new ConstraintSet();
    /**
     * Makes onLayoutReady capture the viewport only on the first of many layout passes.
     */
    private boolean firstLayout = true;
    /**
     * Canvas ratio, 1:1 by default; kept so turning fit-to-screen off brings back the last chosen
     * ratio.
     */
    private int ratioWidth = 1;
    private int ratioHeight = 1;
    /**
     * Last zoom of the photo view, put back by refreshEditor when fit-to-screen is off.
     */
    private float previewScale = 1.0f;

    /**
     * Empty handlers for dialog buttons that only close their dialog and leave the edit as it was.
     */
    private static void noOpFontCancel(DialogInterface d, int w) {
    }

    private static void noOpColorCancel(DialogInterface d, int w) {
    }

    private static void noOpStrokeCancel(DialogInterface d, int w) {
    }

    private static void noOpDialogCancel(DialogInterface d, int w) {
    }

    private static void noOpDialogClick(DialogInterface d, int w) {
    }

    private static void noOpTypefaceChoice(Typeface v) {
    }

    private static void noOpBrushCancel(DialogInterface d, int w) {
    }

    private static void cancelDialog(DialogInterface d, int w) {
        d.cancel();
    }

    /**
     * Commits the open tool's working state, then closes it. Transform copies the edited bitmap
     * into the base, filter and overlay copy working values into committed ones, and text and
     * sticker only drop the selection. Tools without a case, such as brush, ratio and background,
     * keep what is on screen and just close.
     */
    private void applyCurrentMode() {
        if (currentMode == null)
            return;

        switch (currentMode) {
            case TEXT_TYPE:
                clearStickerSelection();
                break;
            case TRANSFORM_TYPE:
                commitEditedBitmap();
                break;
            case FILTER_TYPE:
                commitFilterState();
                break;
            case STICKER_TYPE:
                binding.stickerView.deselectSticker();
                break;
            case OVERLAY_TYPE:
                commitOverlayState();
                break;
        }
        // Reset before finishMode so the closed tool leaves no pending change behind.
        hasChanges = false;
        finishMode();
    }

    /**
     * Throws away the open tool's working state and closes it. Text, transform and filter revert
     * through runOnUiThread, which runs at once when already on the UI thread, as with the bar
     * button, so the revert ends before finishMode.
     */
    private void cancelCurrentMode() {
        if (currentMode == null)
            return;

        switch (currentMode) {
            case TEXT_TYPE:
                runOnUiThread(() -> revertTextMode());
                break;
            case TRANSFORM_TYPE:
                runOnUiThread(() -> revertTransformMode());
                break;
            case FILTER_TYPE:
                runOnUiThread(() -> revertFilterMode());
                break;
            case STICKER_TYPE:
            case BRUSH_TYPE:
                // Redraws the committed filter over what the surface holds, then clears the
                // drawing view.
                refreshFilterPreview(false);
                binding.drawingView.clear();
                hasChanges = false;
                break;
            case OVERLAY_TYPE:
                refreshFilterPreview(false);
                // The working overlay goes back to the committed one, so a later apply keeps it.
                overlayApplied = hadOverlay;
                currentOverlay = committedOverlay;
                overlayAlpha = committedOverlayAlpha;
                break;
        }
        finishMode();
    }

    /**
     * Only transform, filter and overlay compare working with committed state; other tools keep
     * the hasChanges they set, which is false on entry and true after brush drawing.
     */
    private void checkModeChanged(FrameCategory frameCategory) {
        switch (frameCategory) {
            case TRANSFORM_TYPE:
                hasChanges = hasTransformChanged();
                break;
            case FILTER_TYPE:
                hasChanges = hasFilterChanged();
                break;
            case OVERLAY_TYPE:
                hasChanges = hasOverlayChanged();
                break;

        }
    }

    /**
     * Sets corner icons on the sticker layer: delete, zoom and flip, plus an edit icon that opens
     * the style tool for the touched sticker. Touching down a sticker opens the same tool: text
     * stickers get a fresh text panel built from their current state, drawable stickers an alpha
     * panel.
     */
    private void setupStickerView() {
        Drawable closeDrawable = ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp);
        Drawable scaleDrawable = ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp);
        Drawable flipDrawable = ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp);
        Drawable editDrawable = ContextCompat.getDrawable(this, R.drawable.ic_mode_edit);


        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(closeDrawable, BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(scaleDrawable, BitmapStickerIcon.RIGHT_BOTTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon flipIcon = new BitmapStickerIcon(flipDrawable, BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        BitmapStickerIcon stickerStyleIcon = new BitmapStickerIcon(editDrawable, BitmapStickerIcon.LEFT_BOTTOM);
        stickerStyleIcon.setIconEvent(new StickerIconEvent() {

            @Override
            public void onActionDown(StickerView stickerView, MotionEvent event) {

            }

            // Opens the style tool for the touched sticker when no tool is active.
            @Override
            public void onActionMove(StickerView stickerView, MotionEvent event) {
                Sticker sticker = stickerView.getCurrentSticker();
                // A tool already open keeps the panel, so dragging over the icon does not stack a
                // second tool.
                if (currentMode != null)
                    return;

                if (sticker instanceof TextSticker) {
                    currentMode = FrameCategory.TEXT_TYPE;
                    binding.bottomDetailBar.setTitle(R.string.text);
                    binding.bottomDetailBar.setButtonsVisible(false, true);
                    hasChanges = false;

                    TextSticker textSticker = (TextSticker) sticker;
                    TextStickerState state = new TextStickerState(textSticker);
                    textFragment = TextEditFragment.newInstance(state);
                    showToolFragment(textFragment);
                    binding.ratioBg.setVisibility(View.GONE);
                    animateBottomPanel(true);

                } else if (sticker instanceof DrawableSticker) {
                    currentMode = FrameCategory.TRANSPARENT_STICKER_TYPE;
                    binding.bottomDetailBar.setTitle(currentMode.getLocalizedLabel(PhotoEditorActivity.this));
                    binding.bottomDetailBar.setButtonsVisible(false, true);
                    hasChanges = false;
                    // The slider starts at the sticker drawable's current alpha.
                    alphaFragment = AlphaFragment.newInstance(sticker.getDrawable().getAlpha());
                    showToolFragment(alphaFragment);
                    binding.ratioBg.setVisibility(View.GONE);
                    animateBottomPanel(true);
                }
            }

            @Override
            public void onActionUp(StickerView stickerView, MotionEvent event) {

            }
        });


        // The icon list order follows the corner each icon was built with.
        binding.stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon, stickerStyleIcon));

        binding.stickerView.setBackgroundColor(Color.TRANSPARENT);
        binding.stickerView.setLocked(false);
        binding.stickerView.setConstrained(true);
        // Brush mode switches this to true while drawing and finishMode sets it back to false.
        binding.stickerView.setDispatchToChild(false);

        binding.stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerDeselected() {
                finishMode();
                if (currentMode == FrameCategory.TEXT_TYPE) {
                    getOnBackPressedDispatcher().onBackPressed();

                } else if (currentMode == FrameCategory.STICKER_TYPE) {
                    getOnBackPressedDispatcher().onBackPressed();
                }
            }

            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {


            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
                finishMode();
                if (currentMode == FrameCategory.TEXT_TYPE) {
                    getOnBackPressedDispatcher().onBackPressed();

                } else if (currentMode == FrameCategory.STICKER_TYPE) {
                    getOnBackPressedDispatcher().onBackPressed();
                }
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    currentMode = FrameCategory.TEXT_TYPE;
                    binding.bottomDetailBar.setTitle(R.string.text);
                    binding.bottomDetailBar.setButtonsVisible(false, true);
                    hasChanges = false;

                    TextSticker textSticker = (TextSticker) sticker;
                    TextStickerState state = new TextStickerState(textSticker);
                    textFragment = TextEditFragment.newInstance(state);
                    showToolFragment(textFragment);
                    binding.ratioBg.setVisibility(View.GONE);
                    animateBottomPanel(true);

                } else if (sticker instanceof DrawableSticker) {
                    currentMode = FrameCategory.TRANSPARENT_STICKER_TYPE;
                    binding.bottomDetailBar.setTitle(currentMode.getLocalizedLabel(PhotoEditorActivity.this));
                    binding.bottomDetailBar.setButtonsVisible(false, true);
                    hasChanges = false;
                    alphaFragment = AlphaFragment.newInstance(sticker.getDrawable().getAlpha());
                    showToolFragment(alphaFragment);
                    binding.ratioBg.setVisibility(View.GONE);
                    animateBottomPanel(true);
                }
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {

            }
        });

    }

    /**
     * Swaps the tool panel container's content; a null panel is skipped, leaving the previous one.
     * commit() runs the swap later, not at once.
     */
    private void showToolFragment(Fragment toolFragment) {
        if (toolFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame_tools_expand, toolFragment);
            fragmentTransaction.commit();
        }
    }

    private void clearStickerSelection() {
        binding.stickerView.deselectSticker();
    }

    private void openCropper() {
        // Crops the first picked file from disk, not the edited bitmap; the result comes back
        // through onCropResult and loadEffectImage.
        String path = selectedImages.get(0).path;
        Intent intent = new Intent(this, CropImageActivity.class);
        intent.putExtra(CropImageActivity.EXTRA_IMAGE_PATH, path);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cropLauncher.launch(intent);
    }

    /**
     * Rotation starts from transformBitmap with transformMatrix and becomes the new editedBitmap
     * copy. The old edited bitmap is recycled first, and the committed filter is then redrawn over
     * the rotated image.
     */
    private void rotateImage() {
        Bitmap modifyBitmap = BitmapUtils.getInstance(this).rotate90(transformBitmap, transformMatrix);
        editedBitmap.recycle();
        editedBitmap = modifyBitmap.copy(modifyBitmap.getConfig(), true);
        binding.surfaceView.setImageBitmap(modifyBitmap);
        refreshFilterPreview(false);
    }

    /**
     * Same steps as rotateImage; flipVertical picks the axis passed to the flip.
     */
    private void flipImage(boolean flipVertical) {
        Bitmap modifyBitmap = BitmapUtils.getInstance(this).flip(transformBitmap, flipVertical, transformMatrix);
        editedBitmap.recycle();
        editedBitmap = modifyBitmap.copy(modifyBitmap.getConfig(), true);
        binding.surfaceView.setImageBitmap(modifyBitmap);
        refreshFilterPreview(false);
    }

    /**
     * Reads the picked images, shows the first in the photo view and sets the starting edit state.
     * The native image callback is registered first so filter configs that name image files can
     * load them.
     */
    private void readIntentImages() {
        CGENativeLibrary.setLoadImageCallback(loadImageCallback, null);
        selectedImages = getIntent().getParcelableArrayListExtra("list_image");
        // Without the image list there is nothing to edit, so the activity shows an error and
        // finishes.
        if (selectedImages == null) {
            Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        String path = selectedImages.get(0).path;
        Glide.with(this).load(path).into(binding.photoView);

        // Pinch zoom is limited to between half and four times size.
        binding.photoView.setMaximumScale(4f);
        binding.photoView.setMinimumScale(.5f);

        hasChanges = false;
        hadOverlay = false;
        committedOverlay = null;
        committedOverlayAlpha = .5f;
        overlayApplied = false;
        committedFilterConfig = "";
        currentFilterConfig = "";
        fontsLoaded = false;
        filterIntensity = 0.5f;
        // initEditor runs right after and sets committedIntensity to 1.0, so this 0.5 does not
        // last.
        committedIntensity = 0.5f;
        filtersLoaded = false;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // If metrics are missing, the screen size keeps its default of 1 by 1.
        if (dm != null){
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
    }

    /**
     * Builds a drawable sticker from an asset stream or a downloaded file path. A read failure is
     * logged and no sticker is added.
     */
    private void addStickerIcon(StickerIcon sticker) {
        DrawableSticker drawableSticker = null;
        if (sticker.isFromAssets()) {
            try {
                Drawable drawable = Drawable.createFromStream(
                        getAssets().open(sticker.getFull()), null);
                drawableSticker = new DrawableSticker(drawable);
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            try {
                String path = ImageFileUtils.getStickerPath(this, sticker);
                Drawable drawable = Drawable.createFromPath(path);
                drawableSticker = new DrawableSticker(drawable);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        if (drawableSticker != null)
            binding.stickerView.addSticker(drawableSticker);
    }

    /**
     * Renders the content frame, which is what the user sees with stickers, overlay and
     * background, to a JPEG file at quality 100. On success it opens ShareActivity with the file
     * path; on failure it shows an alert. Either way the saving flag is cleared a second later.
     */
    private void saveImage() {
        if (saving)
            return;
        // Set before the save starts in the background, so a second tap on save returns early.
        saving = true;

        String path = ImageFileUtils.createImagePath();
        // Deselected first so the sticker handles are not drawn into the saved image.
        binding.stickerView.deselectSticker();

        ImageFileUtils.saveViewAsJpeg(binding.contentFrame, path, 100, new LoadCallback() {
            @Override
            public void onFailed() {
                scheduleSaveReset();
                showSaveFailed();
            }

            @Override
            public void onLoaded() {
                Toast.makeText(PhotoEditorActivity.this, R.string.save_image_success, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(PhotoEditorActivity.this, ShareActivity.class);
                intent.putExtra("image_path", path);
                startActivity(intent);
                scheduleSaveReset();

            }
        });
    }

    /**
     * Storage path for Android Q and later: saves through the content resolver and hands
     * ShareActivity a content Uri with read permission instead of a file path.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void saveImageScoped() {
        if (saving)
            return;
        saving = true;

        binding.stickerView.deselectSticker();

        ImageFileUtils.saveViewToMediaStore(getContentResolver(), binding.contentFrame, 100, new UriCallback() {
            @Override
            public void onResult(Uri imageUri) {
                Toast.makeText(PhotoEditorActivity.this, R.string.save_image_success, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(PhotoEditorActivity.this, ShareActivity.class);
                intent.setData(imageUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
                scheduleSaveReset();
            }

            @Override
            public void onCancel() {
                scheduleSaveReset();
                showSaveFailed();
            }
        });
    }

    /**
     * Only an OK result with data loads the crop; a cancelled crop leaves the images as they were.
     */
    private void onCropResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            String cropPath = result.getData().getStringExtra(CropImageActivity.EXTRA_CROP_FILE_PATH);
            loadEffectImage(cropPath);
        }
    }

    /**
     * A picked image becomes the blurred background. The load runs on a new thread because Glide's
     * blocking get() waits for the decode, and the colour choice is cleared so only the image
     * shows as selected.
     */
    private void onAlbumResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            List<Image> images = result.getData().getParcelableArrayListExtra("images");
            if (images.size() > 0) {
                new Thread(() -> loadPickedBackground(images)).start();
                if (backgroundFragment != null)
                    backgroundFragment.clearColorSelection();
            }

        }
    }

    /**
     * Runs off the UI thread. The image is scaled to exactly the screen size without keeping its
     * aspect. originalBitmap keeps the unblurred image so onOpacityChanged can blur it again.
     */
    private void loadPickedBackground(List<Image> images) {
        try {
            originalBitmap = Glide.with(PhotoEditorActivity.this)
                    .asBitmap()
                    .load(images.get(0).path)
                    .submit()
                    .get();
            // Example: on a 1080×2340 screen every picked image is stretched to 1080×2340.
            originalBitmap = Bitmap.createScaledBitmap(originalBitmap, screenWidth, screenHeight, false);
            // The blur goes into a new bitmap, so originalBitmap stays unblurred for later
            // strength changes.
            Bitmap bitmap = CGENativeLibrary.filterImage_MultipleEffects(originalBitmap, "#unpack @blur lerp " + blurLerp, 1.0f);
            runOnUiThread(() -> showLoadedBlur(bitmap));
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
    }

    private void showLoadedBlur(Bitmap bitmap) {
        binding.backgroundImage.setImageBitmap(bitmap);
    }

    /**
     * Rotate and flip act right away; crop opens a separate screen and finishes in onCropResult.
     */
    @Override
    public void onTransformSelected(TransformType transformType) {
        switch (transformType) {
            case ROTATE:
                rotateImage();
                break;
            case FLIP_HORIZONTAL:
                flipImage(false);
                break;
            case FLIP_VERTICAL:
                flipImage(true);
                break;
            case CROP:
                openCropper();
                break;
        }
    }

    /**
     * resizeText after each change refits the sticker bounds to the new text before the redraw.
     */
    @Override
    public void onTextChanged(String newText) {
        Sticker sticker = binding.stickerView.getCurrentSticker();
        if (sticker == null) {
            return;
        }
        if (!(sticker instanceof TextSticker)) {
            return;
        }

        TextSticker textSticker = (TextSticker) sticker;
        textSticker.setText(newText);
        textSticker.resizeText();
        binding.stickerView.invalidate();
    }

    @Override
    public void onAlignmentChanged(Layout.Alignment alignment) {
        Sticker sticker = binding.stickerView.getCurrentSticker();
        if (!(sticker instanceof TextSticker)) {
            return;
        }

        TextSticker textSticker = (TextSticker) sticker;
        textSticker.setTextAlign(alignment);
        textSticker.resizeText();

        binding.stickerView.invalidate();
    }

    /**
     * XOR toggles only the fake-bold flag, so two taps bring back the starting flags and other
     * flags such as underline are left alone.
     */
    @Override
    public void onBoldToggled() {
        Sticker sticker = binding.stickerView.getCurrentSticker();
        if (!(sticker instanceof TextSticker)) {
            return;
        }

        TextSticker textSticker = (TextSticker) sticker;
        int style = textSticker.getTextFlags();
        textSticker.setTextFlags(style ^ Paint.FAKE_BOLD_TEXT_FLAG);

        textSticker.resizeText();

        binding.stickerView.invalidate();
    }

    /**
     * XOR with ITALIC toggles that one bit of the style: NORMAL (0) becomes ITALIC (2) and back,
     * BOLD (1) becomes BOLD_ITALIC (3) and back.
     */
    @Override
    public void onItalicToggled() {
        Sticker sticker = binding.stickerView.getCurrentSticker();
        if (!(sticker instanceof TextSticker)) {
            return;
        }

        TextSticker textSticker = (TextSticker) sticker;
        int style = textSticker.getTypefaceStyle();
        textSticker.setTypefaceStyle(style ^ Typeface.ITALIC);

        textSticker.resizeText();

        binding.stickerView.invalidate();
    }

    @Override
    public void onUnderlineToggled() {
        Sticker sticker = binding.stickerView.getCurrentSticker();
        if (!(sticker instanceof TextSticker)) {
            return;
        }

        TextSticker textSticker = (TextSticker) sticker;
        int style = textSticker.getTextFlags();
        textSticker.setTextFlags(style ^ Paint.UNDERLINE_TEXT_FLAG);

        textSticker.resizeText();

        binding.stickerView.invalidate();

    }

    @Override
    public void onStrikeToggled() {
        Sticker sticker = binding.stickerView.getCurrentSticker();
        if (!(sticker instanceof TextSticker)) {
            return;
        }

        TextSticker textSticker = (TextSticker) sticker;
        int style = textSticker.getTextFlags();
        textSticker.setTextFlags(style ^ Paint.STRIKE_THRU_TEXT_FLAG);

        textSticker.resizeText();

        binding.stickerView.invalidate();

    }

    @Override
    public void onColorClicked() {
        Sticker sticker = binding.stickerView.getCurrentSticker();
        if (!(sticker instanceof TextSticker)) {
            return;
        }

        TextSticker textSticker = (TextSticker) sticker;
        ColorPickerDialogBuilder
                .with(this)
                .setTitle(R.string.choose_color)
                .initialColor(textSticker.getTextColor())
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setPositiveButton(R.string.OK, (dialogInterface, i, allColors) -> applyTextColor(textSticker, dialogInterface, i, allColors))
                .setNegativeButton(R.string.cancel, (d, w) -> noOpColorCancel(d, w))
                .build()
                .show();
    }

    /**
     * Updates the sticker and the open text panel, so the panel's colour matches the sticker.
     */
    private void applyTextColor(TextSticker textSticker, DialogInterface dialog, int value, Integer[] allColors) {
        textSticker.setTextColor(value);
        binding.stickerView.invalidate();
        textFragment.setTextColor(value);
    }

    @Override
    public void onStrokeClicked() {
        Sticker sticker = binding.stickerView.getCurrentSticker();
        if (!(sticker instanceof TextSticker)) {
            return;
        }

        TextSticker textSticker = (TextSticker) sticker;

        ColorPickerDialogBuilder
                .with(this)
                .setTitle(R.string.choose_color)
                .initialColor(textSticker.getStrokeColor())
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setPositiveButton(R.string.OK, (dialogInterface, i, allColors) -> applyStrokeColor(textSticker, dialogInterface, i, allColors))
                .setNegativeButton(R.string.cancel, (d, w) -> noOpStrokeCancel(d, w))
                .build()
                .show();


    }

    private void applyStrokeColor(TextSticker textSticker, DialogInterface dialog, int value, Integer[] allColors) {
        textSticker.setStrokeColor(value);
        binding.stickerView.invalidate();
        textFragment.setStrokeColor(value);
    }

    /**
     * Fonts are read from assets the first time the dialog opens; later opens reuse the same
     * lists.
     */
    @Override
    public void onFontClicked() {
        Sticker sticker = binding.stickerView.getCurrentSticker();
        if (!(sticker instanceof TextSticker)) {
            return;
        }

        TextSticker textSticker = (TextSticker) sticker;


        if (!fontsLoaded) {
            loadFontAssets();
            fontsLoaded = true;
        }
        FontSelectDialog fontDialog = new FontSelectDialog(this);
        fontDialog.setTitle(R.string.select_font);
        fontDialog
                .setFonts(fontNames, fontTypefaces)
                .setOnFontSelectedListener((Typeface typeface) -> noOpTypefaceChoice(typeface))
                .setNegativeButton(R.string.cancel, (d, w) -> noOpFontCancel(d, w))
                .setPositiveButton(R.string.OK, (d, w) -> applyFontChoice(fontDialog, textSticker, d, w));
        AlertDialog alertDialog = fontDialog.create();
        alertDialog.show();

    }

    /**
     * Fills the name and typeface lists in the same order, so an index in one matches the other.
     * For example "Sample.ttf" is listed as "Sample" and loaded from "fonts/Sample.ttf".
     */
    private void loadFontAssets() {
        String[] fontFiles = StickerAssets.listFontFiles();
        if (fontFiles == null) return;

        for (String name : fontFiles) {
            fontNames.add(name.substring(0, name.lastIndexOf('.')));
            fontTypefaces.add(Typeface.createFromAsset(getAssets(), "fonts/" + name));
        }
    }

    private void applyFontChoice(FontSelectDialog fontDialog, TextSticker textSticker, DialogInterface dialog, int which) {
        Typeface typeface = fontDialog.getSelectedTypeface();
        // OK with no font chosen leaves the sticker's typeface unchanged.
        if (typeface == null) return;

        textSticker.setTypeface(typeface);
        binding.stickerView.invalidate();


    }

    /**
     * Replaces the working bitmaps with a cropped file, decoded at screen size. The change stays
     * working state until the transform is applied; cancel restores the base. An empty path shows
     * an error and changes nothing.
     */
    private void loadEffectImage(String path) {
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, R.string.error_when_effect_image, Toast.LENGTH_SHORT).show();
            return;
        }

        Point point = BitmapUtils.getInstance(this).getScreenSize();
        Glide.with(this)
                .asBitmap()
                .load(path)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        Toast.makeText(PhotoEditorActivity.this, R.string.error_when_effect_image, Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        editedBitmap.recycle();
                        editedBitmap = resource.copy(Bitmap.Config.ARGB_8888, true);
                        transformBitmap.recycle();
                        transformBitmap = resource.copy(Bitmap.Config.ARGB_8888, true);
                        // A crop leaves transformMatrix as it is, so this flag is what makes the
                        // change count as an edit.
                        transformChanged = true;
                        binding.surfaceView.setImageBitmap(editedBitmap);
                        refreshFilterPreview(false);
                        // Returning true tells Glide the bitmap was handled here, so the request's
                        // target is not notified.
                        return true;
                    }
                }).submit(point.x, point.y);
    }

    /**
     * Each call adds a new default text sticker and a new panel bound to it, replacing the panel
     * shown.
     */
    @Override
    public void onDone() {
        TextSticker textSticker = createTextSticker();

        TextStickerState state = new TextStickerState(textSticker);
        textFragment = TextEditFragment.newInstance(state);
        showToolFragment(textFragment);

        binding.stickerView.addSticker(textSticker);
    }

    @Override
    public void onFullRatioSelected() {

    }

    /**
     * Defaults for new text: placeholder text, centred, accent-coloured stroke, normal style,
     * sized to fit.
     */
    @NonNull
    private TextSticker createTextSticker() {
        TextSticker textSticker = new TextSticker(this);
        textSticker.setText(getString(R.string.add_text_here));
        textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        textSticker.setStrokeColor(ContextCompat.getColor(this, R.color.colorAccent));
        textSticker.setTypefaceStyle(Typeface.NORMAL);
        textSticker.resizeText();
        return textSticker;
    }

    /**
     * A filter with no bitmap name is a plain config and applies at once. Otherwise its bitmap
     * must be on disk first; after a download the list selection is set to the filter, since the
     * tap was held back until then.
     */
    @Override
    public void onFilterSelected(FilterItem filterItem, int index) {
        if (TextUtils.isEmpty(filterItem.getNameBitmap())) {
            applyFilterItem(filterItem);
            return;
        }
        if (!ImageFileUtils.isFilterDownloaded(this, filterItem)) {
            ImageFileUtils.downloadFilter(this, filterItem, new DownloadCallback() {
                @Override
                public void onStart() {
                    downloadDialog.show();
                    downloadDialog.loadImage(filterItem.getThumbnail());
                    downloadDialog.showDownloading();
                }

                @Override
                public void onProgress(int percent) {
                    downloadDialog.setProgress(percent);
                }

                @Override
                public void onSuccess() {
                    downloadDialog.dismiss();
                    filterFragment.setSelectedPosition(index);
                    applyFilterItem(filterItem);
                }

                @Override
                public void onFailed(boolean isNoInternet, String msg) {
                    if (isNoInternet) {
                        Toast.makeText(PhotoEditorActivity.this, R.string.error_internet, Toast.LENGTH_SHORT).show();
                    } else {
                        downloadDialog.showDownloadFailed();
                    }
                }
            });
        } else {
            applyFilterItem(filterItem);
        }
    }

    /**
     * Renders the chosen filter on the committed base image at full strength and shows the result
     * in the photo view. The config is either the item's own config or FILTER_PREFIX plus the
     * bitmap name. The result arrives in a callback and is posted to the UI thread; a failed
     * render is only logged.
     */
    private void applyFilterItem(FilterItem filterItem) {
        binding.progressBar.setVisibility(View.VISIBLE);
        currentFilterConfig = TextUtils.isEmpty(filterItem.getNameBitmap()) ? filterItem.getConfig() :
                FilterConstants.FILTER_PREFIX + filterItem.getNameBitmap();
        binding.surfaceView.setImageBitmap(baseBitmap);
        binding.surfaceView.setFilterWithConfig(currentFilterConfig);
        // Each new filter starts at full strength, whatever the slider showed for the previous
        // one.
        filterIntensity = 1.0f;
        binding.surfaceView.setFilterIntensity(filterIntensity);
        try {
            binding.surfaceView.getResultBitmap(bmp -> postFilterPreview(bmp));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    private void postFilterPreview(Bitmap bitmap) {
        runOnUiThread(() -> showFilterPreview(bitmap));
    }

    private void showFilterPreview(Bitmap bitmap) {
        if (bitmap != null) {
            binding.photoView.setImageBitmap(bitmap);
        }
        binding.progressBar.setVisibility(View.GONE);
    }

    /**
     * After a filter redraw the zoom is set again: fit-to-screen resizes the frame to the edited
     * bitmap, otherwise the last pinch zoom is restored.
     */
    private void refreshEditor(Bitmap bitmap) {
        if (bitmap != null) {
            binding.photoView.setImageBitmap(bitmap);
        }
        if (fullScreen) {
            fitImageToViewport();
        } else {
            binding.photoView.setScale(previewScale);
        }
    }

    private void postRefreshEditor(Bitmap bitmap) {
        runOnUiThread(() -> refreshEditor(bitmap));
    }


    /**
     * Slider 0–100 maps to 0–1, so 75 gives 0.75. The filter is rendered again from the base image
     * at that strength; nothing is committed until apply.
     */
    @Override
    public void onIntensityChanged(int progress) {
        filterIntensity = progress / 100f;
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.surfaceView.setImageBitmap(baseBitmap);
        binding.surfaceView.setFilterWithConfig(currentFilterConfig);
        binding.surfaceView.setFilterIntensity(filterIntensity);


        try {
            binding.surfaceView.getResultBitmap(bmp -> postEditedPreview(bmp));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTransformSelected() {
        // Fresh identity matrices, so hasTransformChanged is false until a rotate, flip or crop.
        transformMatrix = new Matrix();
        baseMatrix = new Matrix();
        transformChanged = false;
        enterMode(FrameCategory.TRANSFORM_TYPE);
        logToolEvent("tool_transform", "Tool Transform");

    }

    /**
     * Apply commits through applyCurrentMode, Discard reverts through cancelCurrentMode, and
     * Cancel closes only the dialog, leaving the tool open.
     */
    private void showDiscardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setTitle(R.string.warning)
                .setMessage(R.string.apply_confirm_message)
                .setPositiveButton(R.string.apply, (d, w) -> onApplyConfirmed(d, w))
                .setNegativeButton(R.string.discard, (d, w) -> onDiscardConfirmed(d, w))
                .setNeutralButton(R.string.cancel, (d, w) -> noOpDialogCancel(d, w));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Makes the transform permanent: the base becomes a copy of the edited bitmap and
     * transformBitmap is recopied, so the next rotate or flip starts from the applied result.
     */
    private void commitEditedBitmap() {
        if (baseBitmap != null && !baseBitmap.isRecycled()) {
            baseBitmap.recycle();
        }
        if (editedBitmap != null && !editedBitmap.isRecycled()) {
            baseBitmap = editedBitmap.copy(editedBitmap.getConfig(), true);
            transformBitmap.recycle();
            transformBitmap = editedBitmap.copy(editedBitmap.getConfig(), true);
        }
    }

    @Override
    public void onBrushSelected() {
        enterMode(FrameCategory.BRUSH_TYPE);
        logToolEvent("tool_brush", "Tool Brush");

    }

    @Override
    public DrawingView getDrawingView() {
        return binding.drawingView;
    }

    /**
     * Reverses onBrushSizeChanged's mapping (value / 2 × 100), e.g. 1.0 gives progress 50.
     */
    @Override
    public void onBrushTypeSelected(int position) {
        BrushSettings brushSettings = binding.drawingView.getBrushSettings();
        brushSettings.setSelectedBrush(position);
        int progress = (int) (brushSettings.getSelectedBrushSize() / 2.0f * 100);
        brushFragment.setBrushProgress(progress);
    }

    @Override
    public void onPaletteClicked() {
        BrushSettings brushSettings = binding.drawingView.getBrushSettings();
        ColorPickerDialogBuilder
                .with(this)
                .setTitle(R.string.choose_color)
                .initialColor(brushSettings.getColor())
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setPositiveButton(R.string.OK, (dialog, selectedColor, allColors) -> setBrushColor(brushSettings, dialog, selectedColor, allColors))
                .setNegativeButton(R.string.cancel, (d, w) -> noOpBrushCancel(d, w))
                .build()
                .show();
    }

    private static void setBrushColor(BrushSettings brushSettings, DialogInterface dialog, int selectedColor, Integer[] allColors) {
        brushSettings.setColor(selectedColor);
    }

    /**
     * Slider 0–100 maps to brush size 0–2, so 50 gives 1.0; onBrushTypeSelected maps back.
     */
    @Override
    public void onBrushSizeChanged(int progress) {
        BrushSettings brushSettings = binding.drawingView.getBrushSettings();
        brushSettings.setSelectedBrushSize(progress / 100f * 2);
    }

    @Override
    public void onTextSelected() {
        enterMode(FrameCategory.TEXT_TYPE);
        logToolEvent("tool_text", "Tool Text");

    }

    @Override
    public void onStickerSelected() {
        enterMode(FrameCategory.STICKER_TYPE);
        logToolEvent("tool_sticker", "Tool Sticker");

    }

    @Override
    public void onManStickerSelected() {
        enterMode(FrameCategory.MAN_STICKER_TYPE);
        logToolEvent("tool_sticker", "Tool Man Sticker");

    }

    @Override
    public void onWomenStickerSelected() {
        enterMode(FrameCategory.WOMEN_STICKER_TYPE);
        logToolEvent("tool_sticker", "Tool WomenSticker");

    }

    @Override
    public void onFilterSelected() {
        enterMode(FrameCategory.FILTER_TYPE);
        logToolEvent("tool_filter", "Tool Filter");
    }

    /**
     * Stickers from assets or already downloaded are added at once; others are downloaded and
     * added in onSuccess. finishMode runs right away in both cases, so the panel closes even while
     * a download is still running.
     */
    @Override
    public void onStickerSelected(StickerIcon sticker) {
        if (sticker == null)
            return;

        if (sticker.isFromAssets() || ImageFileUtils.isStickerDownloaded(this, sticker)) {

            addStickerIcon(sticker);
        } else {
            ImageFileUtils.downloadSticker(this, sticker, new DownloadCallback() {
                @Override
                public void onStart() {
                    downloadDialog.show();
                    downloadDialog.loadImage(sticker.getThumb());
                    downloadDialog.showDownloading();
                }

                @Override
                public void onProgress(int percent) {
                    downloadDialog.setProgress(percent);
                }

                @Override
                public void onSuccess() {
                    downloadDialog.dismiss();
                    addStickerIcon(sticker);
                }

                @Override
                public void onFailed(boolean isNoInternet, String msg) {
                    if (isNoInternet) {
                        Toast.makeText(PhotoEditorActivity.this, R.string.error_internet, Toast.LENGTH_SHORT).show();
                    } else {
                        downloadDialog.showDownloadFailed();
                    }
                }
            });
        }
        finishMode();


    }

    @Override
    public void onOpacityChanged(int value) {
        Sticker sticker = binding.stickerView.getCurrentSticker();
        if (!(sticker instanceof DrawableSticker)) {
            return;
        }
        // Only drawable stickers take an alpha; text stickers are left alone.
        sticker.setAlpha(value);
        binding.stickerView.invalidate();

    }

    @Override
    public void onOverlaySelected() {
        enterMode(FrameCategory.OVERLAY_TYPE);
        logToolEvent("tool_overlay", "Tool Overlay");

    }

    /**
     * Downloads the overlay first if it is not on disk; after a download the panel is told so it
     * can update that item.
     */
    @Override
    public void onOverlayChanged(Overlay item, float opacity) {
        if (ImageFileUtils.isOverlayDownloaded(this, item)) {
            applyOverlay(item, opacity);
        } else {
            ImageFileUtils.downloadOverlay(this, item, new DownloadCallback() {
                @Override
                public void onStart() {
                    downloadDialog.show();
                    downloadDialog.loadImage(item.getThumb());
                    downloadDialog.showDownloading();
                }

                @Override
                public void onProgress(int percent) {
                    downloadDialog.setProgress(percent);
                }

                @Override
                public void onSuccess() {
                    downloadDialog.dismiss();
                    applyOverlay(item, opacity);
                    overlayFragment.notifyOverlayChanged(item);
                }

                @Override
                public void onFailed(boolean isNoInternet, String msg) {
                    if (isNoInternet) {
                        Toast.makeText(PhotoEditorActivity.this, R.string.error_internet, Toast.LENGTH_SHORT).show();
                    } else {
                        downloadDialog.showDownloadFailed();
                    }
                }
            });
        }
    }

    @Override
    public void onOverlayOpacityChanged(int progress) {
        // Slider 0–100 maps to 0–1, so 40 gives 0.4; only the working alpha changes.
        overlayAlpha = progress * 1f / 100f;
        binding.overlayImage.setAlpha(overlayAlpha);
    }

    /**
     * Hides the overlay and marks it removed; applying then clears the committed overlay too, and
     * cancel brings it back.
     */
    @Override
    public void onOverlayCleared() {
        if (binding.overlayImage.getVisibility() == View.VISIBLE)
            binding.overlayImage.setVisibility(View.GONE);
        overlayApplied = false;
    }

    /**
     * Opens the album picker for one image. The chosen image becomes the blurred background in
     * onAlbumResult.
     */
    @Override
    public void onImagePickerClick() {
        Intent intent = new Intent(PhotoEditorActivity.this, AlbumSelectActivity.class);
        intent.putExtra("type", AlbumSelectActivity.TYPE_SINGLE);
        albumLauncher.launch(intent);

    }

    /**
     * Uses the committed photo as the unblurred background source, then shows it blurred at the
     * current strength.
     */
    @Override
    public void onBlurredPhotoClick() {
        originalBitmap = baseBitmap.copy(baseBitmap.getConfig(), true);
        refreshBlurPreview();
        backgroundFragment.clearColorSelection();

    }

    private void refreshBlurPreview() {
        Bitmap bitmap = CGENativeLibrary.filterImage_MultipleEffects(baseBitmap, "#unpack @blur lerp " + blurLerp, 1.0f);
        binding.backgroundImage.setImageBitmap(bitmap);
    }

    /**
     * Renders twice: the committed photo blurred for the panel's preview, and originalBitmap, the
     * current background image, blurred for the view behind the photo.
     */
    @Override
    public void onBlurChanged(float value) {
        blurLerp = value;
        Bitmap bitmap = CGENativeLibrary.filterImage_MultipleEffects(baseBitmap, "#unpack @blur lerp " + blurLerp, 1.0f);
        backgroundFragment.setPreviewBitmap(bitmap);
        bitmap = CGENativeLibrary.filterImage_MultipleEffects(originalBitmap, "#unpack @blur lerp " + blurLerp, 1.0f);
        binding.backgroundImage.setImageBitmap(bitmap);

    }

    /**
     * The image is cleared so the colour set as the view background shows through.
     */
    @Override
    public void onBackgroundColorSelected(String hex) {
        binding.backgroundImage.setImageBitmap(null);
        binding.backgroundImage.setBackgroundColor(Color.parseColor(hex));
        backgroundFragment.clearImageSelection();
    }

    @Override
    public void onColorPickerClick() {
        ColorPickerDialogBuilder
                .with(this)
                .setTitle(R.string.choose_color)
                .initialColor(Color.WHITE)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setPositiveButton(R.string.OK, (dialog, selectedColor, allColors) -> applyBackgroundColor(dialog, selectedColor, allColors))
                .setNegativeButton(R.string.cancel, (d, w) -> cancelDialog(d, w))
                .build()
                .show();
    }

    /**
     * Masking with 0xFFFFFF drops the alpha, so 0x80FF0000 becomes "#FF0000" and the background is
     * fully opaque.
     */
    private void applyBackgroundColor(DialogInterface dialog, int color, Integer[] allColors) {
        String hex = String.format("#%06X", (0xFFFFFF & color));
        binding.backgroundImage.setImageBitmap(null);
        binding.backgroundImage.setBackgroundColor(Color.parseColor(hex));
        backgroundFragment.clearImageSelection();
    }

    @Override
    public void onBackgroundSelected(Background background) {
        if (ImageFileUtils.isBackgroundDownloaded(this, background)) {
            applyBackground(background);
        } else {
            ImageFileUtils.downloadBackground(this, background, new DownloadCallback() {
                @Override
                public void onStart() {
                    downloadDialog.show();
                    downloadDialog.loadImage(background.getThumb());
                    downloadDialog.showDownloading();
                }

                @Override
                public void onProgress(int percent) {
                    downloadDialog.setProgress(percent);
                }

                @Override
                public void onSuccess() {
                    downloadDialog.dismiss();
                    applyBackground(background);
                    backgroundFragment.updateBackgroundSelection(background);
                }

                @Override
                public void onFailed(boolean isNoInternet, String msg) {
                    if (isNoInternet) {
                        Toast.makeText(PhotoEditorActivity.this, R.string.error_internet, Toast.LENGTH_SHORT).show();
                    } else {
                        downloadDialog.showDownloadFailed();
                    }
                }
            });
        }
    }

    /**
     * The blocking decode and blur run on a new thread; the colour choice is cleared at once.
     */
    private void applyBackground(Background background) {
        new Thread(() -> loadBackgroundBlur(background)).start();

        backgroundFragment.clearColorSelection();

    }

    /**
     * Unlike loadPickedBackground, the background is used at its decoded size without scaling to
     * the screen. A failed load is only logged.
     */
    private void loadBackgroundBlur(Background background) {


        try {
            originalBitmap = Glide.with(this)
                    .asBitmap()
                    .load(ImageFileUtils.getBackgroundPath(this, background))
                    .submit()
                    .get();

            Bitmap bitmap = CGENativeLibrary.filterImage_MultipleEffects(originalBitmap, "#unpack @blur lerp " + blurLerp, 1.0f);
            runOnUiThread(() -> {
                showBackgroundPreview(bitmap);
            });
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }

    }

    private void showBackgroundPreview(Bitmap bitmap) {
        binding.backgroundImage.setImageBitmap(bitmap);
    }

    @Override
    public void onAlphaChanged(int value) {
        Sticker sticker = binding.stickerView.getCurrentSticker();
        if (sticker == null)
            return;
        if (sticker instanceof DrawableSticker) {
            sticker.setAlpha(value);
            binding.stickerView.invalidate();
        }
    }

    /**
     * Renders each filter on the thumbnail, with a plain config or FILTER_PREFIX plus bitmap name,
     * in list order, so preview i matches item i. After the first call the cached list is returned
     * as is, whatever items are passed.
     */
    @Override
    public List<Bitmap> generateFilterBitmaps(List<FilterItem> filterItems) {
        if (!filtersLoaded) {
            for (int i = 0; i < filterItems.size(); i++) {
                String filterPath = TextUtils.isEmpty(filterItems.get(i).getNameBitmap()) ? filterItems.get(i).getConfig() :
                        FilterConstants.FILTER_PREFIX + filterItems.get(i).getNameBitmap();
                Bitmap bitmap = CGENativeLibrary.filterImage_MultipleEffects(sourceBitmap, filterPath, 1.0f);
                filterBitmaps.add(bitmap);
            }
            filtersLoaded = true;
        }
        return filterBitmaps;


    }

    /**
     * Renders one filter preview on the thumbnail at full strength; the config is always given
     * FILTER_PREFIX.
     */
    @Override
    public Bitmap loadBitmap(String configString) {
        return CGENativeLibrary.filterImage_MultipleEffects(sourceBitmap, FilterConstants.FILTER_PREFIX + configString, 1.0f);


    }

    /**
     * Returns the screen to the no-tool state. The ratio backdrop comes back unless fit-to-screen
     * is on, the closing tool is torn down (brush drawing is turned off), and the panel slides
     * away. currentMode is cleared last so the switch still sees the tool that is closing.
     */
    private void finishMode() {
        if (!fullScreen)
            binding.ratioBg.setVisibility(View.VISIBLE);
        if (currentMode != null) {
            switch (currentMode) {
                case TEXT_TYPE:
                    binding.stickerView.deselectSticker();
                    break;
                case STICKER_TYPE:
                    stickerFragment.hideStickerViews();
                    break;
                case BRUSH_TYPE:
                    binding.drawingView.setDispatch(false);
                    binding.drawingView.invalidate();
                    binding.stickerView.setDispatchToChild(false);
                    binding.drawingView.setDrawingEnabled(false);
                    break;
            }
        }
        animateBottomPanel(false);
        currentMode = null;
    }

    /**
     * Redraws the committed filter and strength, resets the working filter to them, and restores
     * the committed overlay or hides it. With realSource false the filter is drawn over whatever
     * the surface holds, such as a rotated edited bitmap; true resets the surface to the base
     * image first.
     */
    private void refreshFilterPreview(boolean realSource) {
        if (realSource) {
            binding.surfaceView.setImageBitmap(baseBitmap);
        }
        binding.surfaceView.setFilterWithConfig(committedFilterConfig);
        binding.surfaceView.setFilterIntensity(committedIntensity);
        try {
            binding.surfaceView.getResultBitmap(bmp -> postRefreshEditor(bmp));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        currentFilterConfig = committedFilterConfig;
        filterIntensity = committedIntensity;
        if (hadOverlay) {
            binding.overlayImage.setVisibility(View.VISIBLE);
            binding.overlayImage.setAlpha(committedOverlayAlpha);
            loadOverlayImage(committedOverlay);
        } else {
            binding.overlayImage.setVisibility(View.INVISIBLE);
        }

        binding.stickerView.deselectSticker();
    }

    /**
     * Opens a tool: hides the ratio backdrop, drops the sticker selection, sets currentMode,
     * titles the bottom bar, resets hasChanges, shows the tool's panel and slides it in.
     */
    public void enterMode(FrameCategory category) {
        binding.ratioBg.setVisibility(View.GONE);
        binding.stickerView.deselectSticker();
        switch (category) {
            case TEXT_TYPE:
                currentMode = FrameCategory.TEXT_TYPE;
                binding.bottomDetailBar.setTitle(R.string.text);
                binding.bottomDetailBar.setButtonsVisible(false, true);
                hasChanges = false;

                // The text tool adds a new sticker at once, and its panel edits that sticker.
                TextSticker textSticker = createTextSticker();
                binding.stickerView.addSticker(textSticker);
                TextStickerState state = new TextStickerState(textSticker);
                textFragment = TextEditFragment.newInstance(state);
                showToolFragment(textFragment);

                animateBottomPanel(true);

                break;


            case TRANSFORM_TYPE:
                currentMode = FrameCategory.TRANSFORM_TYPE;

                binding.bottomDetailBar.setTitle(R.string.label_transform);
                binding.bottomDetailBar.setButtonsVisible(true, true);
                hasChanges = false;
                showToolFragment(transformFragment);
                animateBottomPanel(true);
                break;

            case FILTER_TYPE:
                currentMode = FrameCategory.FILTER_TYPE;
                binding.bottomDetailBar.setTitle(R.string.label_filter);
                binding.bottomDetailBar.setButtonsVisible(true, true);
                hasChanges = false;
                showToolFragment(filterFragment);
                animateBottomPanel(true);
                break;

            case STICKER_TYPE:
                currentMode = FrameCategory.STICKER_TYPE;
                binding.bottomDetailBar.setTitle(R.string.label_sticker);
                binding.bottomDetailBar.setButtonsVisible(true, false);
                hasChanges = false;
                showToolFragment(stickerFragment);
                animateBottomPanel(true);

                break;

            case MAN_STICKER_TYPE:
                currentMode = FrameCategory.MAN_STICKER_TYPE;
                binding.bottomDetailBar.setTitle(R.string.man_sticker);
                binding.bottomDetailBar.setButtonsVisible(true, false);
                hasChanges = false;
                showToolFragment(manStickerFragment);
                animateBottomPanel(true);
                break;
            case WOMEN_STICKER_TYPE:
                currentMode = FrameCategory.WOMEN_STICKER_TYPE;
                binding.bottomDetailBar.setTitle(R.string.women_sticker);
                binding.bottomDetailBar.setButtonsVisible(true, false);
                hasChanges = false;
                showToolFragment(womenStickerFragment);
                animateBottomPanel(true);
                break;

            case OVERLAY_TYPE:
                currentMode = FrameCategory.OVERLAY_TYPE;

                binding.bottomDetailBar.setTitle(R.string.overlay);
                binding.bottomDetailBar.setButtonsVisible(true, true);
                hasChanges = false;
                showToolFragment(overlayFragment);
                animateBottomPanel(true);
                break;
            case BRUSH_TYPE:
                currentMode = FrameCategory.BRUSH_TYPE;
                binding.drawingView.setDispatch(true);
                binding.drawingView.invalidate();
                binding.bottomDetailBar.setTitle(R.string.label_brush);
                binding.bottomDetailBar.setButtonsVisible(true, true);
                binding.stickerView.setDispatchToChild(true);
                binding.drawingView.setDrawingEnabled(true);
                hasChanges = false;
                showToolFragment(brushFragment);
                animateBottomPanel(true);
                // Any stroke sets hasChanges, so back then asks whether to discard.
                binding.drawingView.setOnDrawListener(() -> markDrawn());

                break;
            case RATIO_TYPE:
                currentMode = FrameCategory.RATIO_TYPE;
                binding.bottomDetailBar.setTitle(R.string.ratio);
                binding.bottomDetailBar.setButtonsVisible(false, true);
                hasChanges = false;
                showToolFragment(ratioFragment);
                animateBottomPanel(true);
                break;
            case BACKGROUND_TYPE:
                currentMode = FrameCategory.BACKGROUND_TYPE;
                binding.bottomDetailBar.setTitle(R.string.background);
                binding.bottomDetailBar.setButtonsVisible(false, true);
                hasChanges = false;
                showToolFragment(backgroundFragment);
                animateBottomPanel(true);

                break;

        }
    }

    private void markDrawn() {
        if (!hasChanges) {
            hasChanges = true;
        }
    }

    /**
     * Fit-to-screen sizes the canvas to the image's ratio. Turning it off brings back the stored
     * ratio from onRatioSelected.
     */
    @Override
    public void onFitToggled(boolean fitScreen) {
        fullScreen = fitScreen;
        if (fitScreen) {
            binding.ratioBg.setVisibility(View.GONE);

            fitImageToViewport();
            // Fit-to-screen sizes the frame to the edited bitmap through fitImageToViewport
            // instead of a ratio.
            binding.photoView.setDispatch(false);
        } else {
            binding.ratioBg.setVisibility(View.VISIBLE);

            fitCanvasSize(ratioWidth, ratioHeight);
            binding.photoView.setDispatch(true);
        }
    }

    /**
     * The ratio is stored so turning fit-to-screen off can bring it back.
     */
    @Override
    public void onRatioSelected(int x, int y) {
        ratioWidth = x;
        ratioHeight = y;
        fitCanvasSize(x, y);
    }

    /**
     * The global layout listener fires on every layout pass and is never removed; firstLayout
     * limits the work to the first pass, when the main frame has its size.
     */
    private void onLayoutReady() {
        if (firstLayout) {
            firstLayout = false;
            viewportWidth = binding.mainFrame.getWidth();
            viewportHeight = binding.mainFrame.getHeight();
            fitCanvasSize(ratioWidth, ratioHeight);
        }
    }

    /**
     * Sizes the frame to the edited bitmap's ratio inside the viewport, matching width when the
     * image is wider than the viewport and height otherwise. With a 1080×1600 viewport (0.675), a
     * 4000×3000 image (1.33) gives 1080×810, and a 1000×2000 image (0.5) gives 800×1600.
     */
    private void fitImageToViewport() {
        if (editedBitmap == null)
            return;

        // Zoom is reset to 1 so the new frame size is not scaled again.
        binding.photoView.setScale(1f);
        float bitmapWidth = editedBitmap.getWidth();
        float bitmapHeight = editedBitmap.getHeight();


        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.contentFrame.getLayoutParams();
        float bitmapRatio = bitmapWidth / bitmapHeight;


        if (bitmapRatio >= (viewportWidth * 1f / viewportHeight)) {
            params.width = viewportWidth;
            params.height = (int) (viewportWidth * bitmapHeight / bitmapWidth);
        } else {
            params.height = viewportHeight;
            params.width = (int) (viewportHeight * bitmapWidth / bitmapHeight);
        }

        binding.contentFrame.setLayoutParams(params);
    }

    /**
     * Same fitting for a ratio, with integer maths. With a 1080×1600 viewport, 4:3 gives 1080 by
     * 1080×3/4 = 810, and 9:16 (0.5625, narrower) gives 1600×9/16 = 900 by 1600.
     */
    private void fitCanvasSize(int newWidth, int newHeight) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.contentFrame.getLayoutParams();
        float ratio = newWidth * 1f / newHeight;
        if (ratio >= (viewportWidth * 1f / viewportHeight)) {
            params.width = viewportWidth;
            params.height = viewportWidth * newHeight / newWidth;
        } else {
            params.width = viewportHeight * newWidth / newHeight;
            params.height = viewportHeight;
        }
        binding.contentFrame.setLayoutParams(params);
    }

    private void logToolEvent(String event, String itemId) {
        logItemEvent(event, itemId, EVENT_NAME);
    }

    /**
     * Creates every tool panel once and reuses it. The three sticker panels differ only by
     * their sticker type. The picked image is not loaded until onSurfaceReady.
     */
    private void initEditor() {
        committedFilterConfig = "";
        currentFilterConfig = "";
        // Overrides the 0.5 set by readIntentImages, so the committed strength starts at full.
        committedIntensity = 1.0f;

        // The photo is loaded only once the GL surface exists, in onSurfaceReady.
        binding.surfaceView.setSurfaceCreatedCallback(this::onSurfaceReady);
        setupStickerView();
        binding.drawingView.setDrawingEnabled(false);
        binding.bottomDetailBar.setActionVisible(true);
        binding.bottomDetailBar.setOnBottomDetailBarClickListener(bottomBarListener);
        binding.toolsView.setOnPhotoEditorToolsClickListener(this);
        brushFragment = DrawingFragment.newInstance();
        overlayFragment = OverlayFragment.newInstance();
        filterFragment = FilterFragment.newInstance();
        transformFragment = TransformToolsFragment.newInstance();
        stickerFragment = StickerFragment.newInstance(StickerFragment.TYPE_ALL);
        manStickerFragment = StickerFragment.newInstance(StickerFragment.TYPE_MAN);
        womenStickerFragment = StickerFragment.newInstance(StickerFragment.TYPE_WOMEN);
        // backgroundFragment is not created here; ImageLoadListener sets it once the photo loads,
        // and before that the background tool shows no panel.
        ratioFragment = RatioFragment.newInstance(false);
        ratioFragment.setSelectedIndex(1);


    }

    /**
     * Sets the committed filter on the new surface and loads the first picked image, fitted to the
     * screen size, through ImageLoadListener, which fills all the bitmap fields.
     */
    private void onSurfaceReady() {
        filtersReady = true;
        binding.surfaceView.setFilterWithConfig(currentFilterConfig);
        binding.surfaceView.setFilterIntensity(1.0f);
        binding.surfaceView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
        Point point = BitmapUtils.getInstance(this).getScreenSize();
        Glide.with(this)
                .asBitmap()
                .load(selectedImages.get(0).path)
                .listener(new ImageLoadListener(this))
                .submit(point.x, point.y);
    }

    /**
     * After this, refreshFilterPreview and hasFilterChanged treat the chosen filter as the applied
     * one.
     */
    private void commitFilterState() {
        committedFilterConfig = currentFilterConfig;
        committedIntensity = filterIntensity;
    }

    /**
     * Different configs count as a change. With both configs empty no filter is on, so the
     * intensity is ignored: a slider moved from 1.0 to 0.3 with no filter still gives false. With
     * the same non-empty config, only a different strength counts.
     */
    public boolean hasFilterChanged() {
        if (!currentFilterConfig.equals(committedFilterConfig)) {
            return true;
        } else {
            if (committedFilterConfig.equals("")) {
                return false;
            } else {
                return !(filterIntensity == committedIntensity);
            }

        }
    }

    public boolean hasTransformChanged() {
        if (transformChanged) {
            return true;
        }
        // Matrix equality compares the values, so a rotation that was turned back to identity
        // counts as unchanged.
        return !transformMatrix.equals(baseMatrix);
    }

    /**
     * Adding or removing an overlay counts as a change. With one applied before and after, a
     * different item counts, compared by reference, as does the same item at another alpha.
     */
    private boolean hasOverlayChanged() {
        if (overlayApplied != hadOverlay) {
            return true;
        }
        if (!overlayApplied) {
            return false;
        }
        if (currentOverlay != committedOverlay) {
            return true;
        }
        if (overlayAlpha == committedOverlayAlpha) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Swaps two views in the bottom layout. In edit mode the ad view's top is pinned to the
     * parent's bottom, pushing it below, and the tool panel's bottom to the parent's bottom,
     * bringing it in; leaving edit mode reverses both. The delayed transition animates the move.
     */
    private void animateBottomPanel(boolean isEditMode) {
        constraintSet.clone(binding.bottomLayout);
        if (isEditMode) {
            constraintSet.clear(binding.adView.getId(), ConstraintSet.BOTTOM);
            constraintSet.connect(binding.adView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.clear(binding.toolsExpandLayout.getId(), ConstraintSet.TOP);
            constraintSet.connect(binding.toolsExpandLayout.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        } else {
            constraintSet.clear(binding.adView.getId(), ConstraintSet.TOP);
            constraintSet.connect(binding.adView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.clear(binding.toolsExpandLayout.getId(), ConstraintSet.BOTTOM);
            constraintSet.connect(binding.toolsExpandLayout.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }
        TransitionManager.beginDelayedTransition(binding.bottomLayout, createModeTransition());
        constraintSet.applyTo(binding.bottomLayout);
    }

    /**
     * A 350 ms bounds change that pulls back slightly and overshoots at the end, with tension 0.5.
     */
    private static Transition createModeTransition() {
        Transition transition = new androidx.transition.ChangeBounds();
        transition.setDuration(350);
        transition.setInterpolator(new AnticipateOvershootInterpolator(0.5f));
        return transition;
    }

    private void bindClickListeners() {
        binding.ratioText.setOnClickListener(view -> onRatioClick(view));
        binding.backgroundText.setOnClickListener(view -> onBackgroundClick(view));
    }

    private void onRatioClick(View view) {

        openRatioTool();
    }

    private void onBackgroundClick(View view) {
        openBackgroundTool();
    }

    /**
     * Sets the working overlay only. commitOverlayState commits it on apply.
     */
    private void applyOverlay(Overlay item, float opacity) {
        if (binding.overlayImage.getVisibility() != View.VISIBLE)
            binding.overlayImage.setVisibility(View.VISIBLE);
        loadOverlayImage(item);
        currentOverlay = item;
        overlayAlpha = opacity;
        binding.overlayImage.setAlpha(opacity);
        // Marks the working overlay as on; hasOverlayChanged compares this with hadOverlay.
        overlayApplied = true;
    }

    /**
     * Applies the working overlay: none clears the committed overlay and hides the image view;
     * otherwise the item and alpha are committed and drawn again.
     */
    private void commitOverlayState() {
        if (!overlayApplied) {
            hadOverlay = false;
            binding.overlayImage.setVisibility(View.INVISIBLE);
            return;
        }
        hadOverlay = true;
        committedOverlayAlpha = overlayAlpha;
        committedOverlay = currentOverlay;
        binding.overlayImage.setVisibility(View.VISIBLE);
        binding.overlayImage.setAlpha(committedOverlayAlpha);
        loadOverlayImage(committedOverlay);
    }

    private void openRatioTool() {
        enterMode(FrameCategory.RATIO_TYPE);
        logToolEvent("tool_ratio", "Tool Ratio");

    }

    private void openBackgroundTool() {

        enterMode(FrameCategory.BACKGROUND_TYPE);
        logToolEvent("tool_background", "Tool Background");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before readIntentImages and initEditor, which both use its views.
        binding = PhotoEditorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupActionBar();
        downloadDialog = new DownloadDialog(this);
        readIntentImages();
        initEditor();

        binding.mainFrame.getViewTreeObserver().addOnGlobalLayoutListener(() -> onLayoutReady());
        binding.drawingView.setDispatch(false);
        binding.drawingView.invalidate();

        binding.photoView.setOnScaleChangeListener( (a, b, c) -> onScaleChanged(a, b, c));
        bindClickListeners();
        // Back with no tool open asks whether to leave the editor. With a tool open it works out
        // whether the tool changed anything, then asks to apply or discard, or closes the tool
        // when nothing changed.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (currentMode == null) {
                    binding.stickerView.deselectSticker();
                    AlertDialog alertDialog = new AlertDialog.Builder(PhotoEditorActivity.this)
                            .setMessage(getResources().getString(R.string.exit_confirm))
                            .setNegativeButton(getResources().getString(R.string.exit), (a, b) -> onExitConfirmed(a, b))
                            .setPositiveButton(getResources().getString(R.string.cancel), (a, b) -> onCancelExit(a, b)).create();
                    alertDialog.show();
                } else {
                    checkModeChanged(currentMode);
                    if (hasChanges) {
                        showDiscardDialog();
                    } else {
                        finishMode();
                    }
                }

            }

            private void onExitConfirmed(DialogInterface dialog, int which) {
                // Temporary files are cleared in the background before the activity finishes.
                ImageFileUtils.clearTempFilesAsync(PhotoEditorActivity.this);
                finish();
            }

            private static void onCancelExit(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

    }

    /**
     * Only the scale is kept; refreshEditor sets it again after redraws.
     */
    private void onScaleChanged(float scaleFactor, float focusX, float focusY) {
        previewScale = scaleFactor;
    }

    private void setupActionBar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Home acts like back, so a tool with changes still asks before closing; save picks the
     * storage path by platform version.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        } else if (itemId == R.id.itemSave) {
            if (SdkVersion.isAtLeastQ()) {
                saveImageScoped();
            } else {
                saveImage();
            }
        }
        return true;

    }

    /**
     * Shows an overlay in its view with a spinner as placeholder; the spinner is built once and
     * reused. The load is skipped once the activity is destroyed, since Glide refuses to start a
     * load for a destroyed activity.
     */
    private void loadOverlayImage(Overlay overlay) {
        if (progressDrawable == null) {
            progressDrawable = new CircularProgressDrawable(this);
            progressDrawable.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
            progressDrawable.setStrokeWidth(10.0f);
            progressDrawable.setCenterRadius(30.0f);
            progressDrawable.start();
        }
        String overlayPath = ImageFileUtils.getOverlayPath(this, overlay);
        if (!isDestroyed()) {
            Glide.with(this).load(overlayPath).apply(new RequestOptions().placeholder(progressDrawable)).into(binding.overlayImage);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit_photo, menu);
        return true;
    }

    private void postEditedPreview(Bitmap bitmap) {
        runOnUiThread(() -> showEditedPreview(bitmap));
    }

    private void showEditedPreview(Bitmap bitmap) {
        if (bitmap != null) {
            binding.photoView.setImageBitmap(bitmap);
        }
        binding.progressBar.setVisibility(View.GONE);
    }

    private void clearSavingFlag() {
        saving = false;
    }

    /**
     * Clears the saving flag one second after a save ends, on the main thread, so a quick second
     * tap is still ignored.
     */
    private void scheduleSaveReset() {
        new Handler(Looper.getMainLooper()).postDelayed(this::clearSavingFlag, DateUtils.SECOND_IN_MILLIS);
    }

    private void showSaveFailed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.save_image_failed);
        builder.setPositiveButton(R.string.OK, (d, w) -> noOpDialogClick(d, w));
        builder.create().show();
    }

    private void onDiscardConfirmed(DialogInterface dialog, int which) {
        cancelCurrentMode();
    }

    private void revertFilterMode() {
        refreshFilterPreview(false);
        hasChanges = false;
    }

    private void revertTextMode() {
        refreshFilterPreview(false);
        hasChanges = false;
    }

    /**
     * Throws away rotate, flip and crop by copying the base into the edited and transform bitmaps,
     * then redraws from the base image. Returns early while no base has loaded.
     */
    private void revertTransformMode() {
        if (baseBitmap == null)
            return;
        if (editedBitmap != null)
            editedBitmap.recycle();
        editedBitmap = baseBitmap.copy(baseBitmap.getConfig(), true);
        transformBitmap.recycle();
        transformBitmap = editedBitmap.copy(editedBitmap.getConfig(), true);
        refreshFilterPreview(true);
        hasChanges = false;
    }

    private void onApplyConfirmed(DialogInterface dialog, int which) {
        applyCurrentMode();
    }

    // Accessors used by ImageLoadListener.
    static PhotoEditorBinding getBinding(PhotoEditorActivity activity) {
        return activity.binding;
    }

    static Bitmap getBaseBitmap(PhotoEditorActivity activity) {
        return activity.baseBitmap;
    }

    static void setBaseBitmap(PhotoEditorActivity activity, Bitmap bitmap) {
        activity.baseBitmap = bitmap;
    }

    static void setOriginalBitmap(PhotoEditorActivity activity, Bitmap bitmap) {
        activity.originalBitmap = bitmap;
    }

    static void setEditedBitmap(PhotoEditorActivity activity, Bitmap bitmap) {
        activity.editedBitmap = bitmap;
    }

    static void setTransformBitmap(PhotoEditorActivity activity, Bitmap bitmap) {
        activity.transformBitmap = bitmap;
    }

    static void setSourceBitmap(PhotoEditorActivity activity, Bitmap bitmap) {
        activity.sourceBitmap = bitmap;
    }

    static float getBlurLerp(PhotoEditorActivity activity) {
        return activity.blurLerp;
    }

    static void setBackgroundFragment(PhotoEditorActivity activity, FrameEditorFragment fragment) {
        activity.backgroundFragment = fragment;
    }
}
