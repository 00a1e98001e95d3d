/*
 * Edits a collage built from the images in the intent extra "list_image": each image becomes a
 * piece of a PuzzleView layout, with a StickerView for text and drawable stickers and an overlay
 * ImageView above it. With one image the layout gets two pieces, piece 0 a blurred background copy
 * and piece 1 the photo, so many handlers branch on singleImage. Tool clicks set currentType, swap
 * a fragment into the detail panel and slide the panels in, and back or the bar buttons reset it
 * to UNKNOWN. Images decode on worker threads through blocking Glide calls, filters render through
 * a hidden ImageGLSurfaceView, and results reach bitmaps and the pieces on the UI thread.
 */
package com.solvenor.catcamera.collage;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.bumptech.glide.Glide;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.solvenor.catcamera.CropImageActivity;
import com.solvenor.catcamera.R;
import com.solvenor.catcamera.ShareActivity;
import com.solvenor.catcamera.adapter.filters.FilterAdapter;
import com.solvenor.catcamera.adapter.filters.FilterItem;
import com.solvenor.catcamera.adapter.filters.OnFilterClickListener;
import com.solvenor.catcamera.adapter.sticker.models.StickerIcon;
import com.solvenor.catcamera.collage.custom.CustomPiece;
import com.solvenor.catcamera.commom.BaseActivity;
import com.solvenor.catcamera.commom.BitmapUtils;
import com.solvenor.catcamera.frame.EffectActivity;
import com.solvenor.catcamera.frame.FrameBackgroundFragment;
import com.solvenor.catcamera.frame.FrameCategory;
import com.solvenor.catcamera.frame.FrameEditorFragment;
import com.solvenor.catcamera.frame.OverlayFragment;
import com.solvenor.catcamera.frame.StickerFragment;
import com.solvenor.catcamera.frame.models.Background;
import com.solvenor.catcamera.frame.models.Overlay;
import com.solvenor.catcamera.freestyle.FilterFragment;
import com.solvenor.catcamera.photoeditor.TextEditFragment;
import com.solvenor.catcamera.photoeditor.TextStickerState;
import com.solvenor.catcamera.utils.BitmapFlipper;
import com.solvenor.catcamera.utils.ImageFileUtils;
import com.solvenor.catcamera.utils.LoadCallback;
import com.solvenor.catcamera.utils.SdkVersion;
import com.solvenor.catcamera.utils.StickerAssets;
import com.solvenor.catcamera.utils.UriCallback;
import com.solvenor.catcamera.widget.BottomDetailBar;
import com.solvenor.catcamera.widget.CollageToolsView;
import com.solvenor.catcamera.widget.DownloadDialog;
import com.solvenor.catcamera.widget.FontSelectDialog;
import com.solvenor.catcamera.widget.ImageDetailToolsView;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzlePiece;
import com.xiaopo.flying.puzzle.PuzzleView;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerIconEvent;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import app.databinding.CollageActivityBinding;
import download.DownloadCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.view.ImageGLSurfaceView;

/**
 * Receives callbacks from the collage tool bar, the bottom detail bar, the layout adapter and each
 * tool fragment. Most tool clicks follow one pattern: log the event, act only when switching to a
 * different category, set needsSave, record the type through saveCurrentType, show the tool's
 * fragment and slide the detail panel in.
 */
public class CollageActivity extends BaseActivity
        implements CollageToolsView.CollageToolsListener,
        BottomDetailBar.BottomDetailBarListener,
        PuzzleLayoutAdapter.OnPuzzleLayoutSelectListener,
        ImageDetailToolsView.ActionListener, OverlayFragment.OverlayListener,
        BorderFragment.OnBorderChangeListener,
        CornerFragment.OnCornerChangeListener,
        FrameEditorFragment.EditorListener,
        FrameBackgroundFragment.FrameBackgroundListener, StickerFragment.StickerListener,
        TextEditFragment.TextEditListener,
        OnFilterClickListener, FilterFragment.FilterListener {

    /**
     * Category passed with every tool event that logToolEvent sends through logItemEvent.
     */
    private static final String EVENT_CATEGORY = "collage_event";

    private CollageActivityBinding binding;

    /**
     * Bound to onBitmapReady in setupImageView, and used only for the filter-all chain that walks
     * every piece in turn.
     */
    private ImageGLSurfaceView.QueryResultBitmapCallback filterChainCallback;
    /**
     * Bound to onFilteredBitmapReady, and used when one image is replaced or cropped. Its result
     * goes to the handling piece, or to both pieces in single-image mode.
     */
    private ImageGLSurfaceView.QueryResultBitmapCallback replacementCallback;
    /**
     * The layout currently shown. It stays null when no template exists for the image count, and
     * setupPuzzleView then loads nothing. loadPuzzleBitmaps and setPuzzleImages read its area
     * count.
     */
    private PuzzleLayout puzzleLayout;
    /**
     * Fragments are created once in initViews and swapped into the detail container by
     * showFragment. backgroundFragment and textFragment are replaced by new instances later on.
     */
    private PuzzleLayoutFragment layoutFragment;
    private FilterFragment filterFragment;
    private ImageToolsFragment sizeFragment;
    private BorderFragment borderFragment;
    private CornerFragment cornerFragment;
    private OverlayFragment overlayFragment;
    private FrameEditorFragment backgroundFragment;
    private FrameBackgroundFragment shapeColorFragment;
    private TextEditFragment textFragment;
    private StickerFragment stickerFragment;

    private static final int DEFAULT_PIECE_COUNT = 10;
    private static final int DEFAULT_POSITION = 0;

    /**
     * The picked images in piece order. In single-image mode replaceImageAt refills it with two
     * copies of the new image.
     */
    private List<Image> images;
    /**
     * Parallel to the pieces, and read by the filter chain and onEffect. A single picked image is
     * stored twice, so index 1 is the photo piece's path.
     */
    private final List<String> imagePaths = new ArrayList<>();
    private final ConstraintSet constraintSet = new ConstraintSet();
    /**
     * UNKNOWN means no tool panel is open. The back handler closes the panel when it is anything
     * else, and asks about saving only when it is UNKNOWN.
     */
    private FrameCategory currentType = FrameCategory.UNKNOWN;
    /**
     * Set on every tool change or edit and cleared only after a save succeeds. While it is true,
     * back with no panel open shows the save, discard or cancel dialog.
     */
    private boolean needsSave = true;
    private boolean singleImage;
    /**
     * Bitmaps for the pieces, built once on a worker thread by loadPuzzleBitmaps and reused when
     * the layout changes. In single-image mode index 0 is the blurred background and index 1 is
     * the photo.
     */
    private List<Bitmap> bitmaps;
    private float blurAmount = 1.0f;
    /**
     * Input to the piece 0 blur. updateBlurAmount re-blurs from this, so it has to keep the
     * unblurred source.
     */
    private Bitmap sourceBitmap;
    /**
     * Latest blurred or solid-color bitmap placed in piece 0.
     */
    private Bitmap filteredBitmap;
    /**
     * The photo shown in piece 1 in single-image mode. Flips, applyBlurFilter and
     * onBlurredPhotoClick read it.
     */
    private Bitmap originalBitmap;
    private static final float DEFAULT_PIECE_RADIAN = 0.7f;
    /**
     * Corner radian for shape layouts, from 0 to 1. The one-image seek bar sets it as progress
     * divided by max, and it starts at the default.
     */
    private float pieceRadian = DEFAULT_PIECE_RADIAN;
    private static final float DEFAULT_PIECE_PADDING = 10.0f;
    private static final float MAX_PIECE_PADDING = 30.0f;
    /**
     * Padding between shape pieces, from 0 to MAX_PIECE_PADDING. The padding seek bar maps
     * progress 0 to 100 onto it.
     */
    private float piecePadding = DEFAULT_PIECE_PADDING;
    /**
     * Cleared when a piece opens the tools panel, so another tap cannot open it a second time.
     */
    private boolean pieceSelectable = true;
    /**
     * Fonts are read from assets on the first font dialog only. The two lists stay index-aligned,
     * one name per typeface.
     */
    private boolean fontsLoaded = false;
    private final ArrayList<Typeface> typefaces = new ArrayList<>();
    private final ArrayList<String> fontNames = new ArrayList<>();
    /**
     * One filter config per piece. It starts as one empty string per picked image, is refilled
     * with one copy per path by applyFilterConfig, and one entry is overwritten after an effect.
     * Index 0 is used in single-image mode.
     */
    private final List<String> filterConfigs = new ArrayList<>();
    /**
     * Intensity handed to the surface before every render, both for the chain and for single-image
     * replacements.
     */
    private float filterIntensity = 1.0f;
    /**
     * Blocks a second save while one is running. It is cleared one second after the result
     * arrives, or at once when no file path can be created.
     */
    private boolean isSaving = false;
    /**
     * The last chosen filter. showFilteredBitmap renders every chain step with it.
     */
    private String filterConfig;
    /**
     * True between onStart and onStop. setPuzzleImages adds pieces only when it is true.
     */
    private boolean isVisible;
    /**
     * Position of the chain step currently rendering, set on the worker thread before its result
     * is posted.
     */
    private int currentPosition;

    /**
     * Layout index last picked, handed back to the layout fragment so it can show the selection.
     */
    private int layoutPosition = DEFAULT_POSITION;
    /**
     * False while a filter chain runs, and applyFilter ignores clicks then. The last step, a
     * failed load, a failed download and the download dialog's confirm button set it back to true.
     */
    private boolean filterReady = true;
    /**
     * Set when the intensity changes while a chain runs, which then starts over from position 0.
     */
    private boolean filterRestart;

    /**
     * Request codes matched in onActivityResult. Code 1203 is used when a single image was picked,
     * and it replaces the background piece.
     */
    private static final int REQUEST_CODE_PICK_IMAGES = 1202;
    private static final int REQUEST_CODE_PICK_MORE_IMAGES = 1203;

    /**
     * Shows progress for sticker, overlay, filter and background downloads. Its confirm button
     * re-enables filtering.
     */
    private DownloadDialog progressDialog;

    /**
     * Loads named resources for the native filter library from the app's files directory.
     */
    public CGENativeLibrary.LoadImageCallback loadImageCallback;
    /**
     * Registered as a field initializer, so it exists before the activity starts, which AndroidX
     * requires. Results go to onImagePicked, which replaces the tapped photo.
     */
    private final ActivityResultLauncher<Intent> imagePickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onImagePicked);

    /**
     * A new ChangeBounds transition for each call: 350 ms with an anticipate-overshoot
     * interpolator of tension 1.0, used by both panel slides.
     */
    private static Transition createTransition() {
        Transition transition = new androidx.transition.ChangeBounds();
        transition.setDuration(350);
        transition.setInterpolator(new AnticipateOvershootInterpolator(1.0f));
        return transition;
    }

    /**
     * Color.parseColor needs a string such as "#RRGGBB". The color pickers format their values
     * that way before calling.
     */
    private void setCanvasColor(String color) {
        binding.puzzleView.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * Glide's blocking get() must not run on the main thread, so decodeFirstImage runs on a new
     * thread. The screen size is read here first.
     */
    private void loadFirstImage(ArrayList<Image> pickedImages) {
        Point size =  BitmapUtils.getInstance(this).getScreenSize();
        new Thread(() -> decodeFirstImage(pickedImages, size)).start();
    }

    private void setCanvasBackground(Drawable drawable) {
        binding.puzzleView.setBackground(drawable);
    }

    /**
     * Runs on a worker thread. Decodes the first picked image as a square that is as wide as the
     * screen, updates images and imagePaths, then posts a filtered render. Decode failures are
     * only logged.
     */
    private void replaceImageAt(ArrayList<Image> list, Point size) {
        try {
            Bitmap bitmap = Glide.with(this)
                    .asBitmap()
                    .load(list.get(0).path)
                    .submit(size.x, size.x)
                    .get();

            // In single-image mode both entries are rebuilt from the new image. The render uses
            // filterConfigs[0], and its result ends in applySingleBitmap, which refreshes both
            // pieces.
            if(singleImage) {
                images.clear();
                images.add(list.get(0));
                images.add(list.get(0));
                imagePaths.clear();
                addImagePaths(images);
                runOnUiThread(() -> showFirstFilteredBitmap(bitmap));
                return;
            }

            // A negative position means no piece is being handled, so nothing changes.
            int position = binding.puzzleView.getHandlingPiecePosition();
            if(position < 0) {
                return;
            }

            images.remove(position);
            images.add(position, list.get(0));
            imagePaths.remove(position);
            imagePaths.add(position, list.get(0).path);

            // bitmaps can be shorter than images when some decodes failed. The paths are still
            // updated, but a render starts only for a piece that exists.
            if(position < bitmaps.size()) {
                runOnUiThread(() -> showPieceFilteredBitmap(bitmap, position));
            }
        } catch (InterruptedException | ExecutionException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blurs the photo (originalBitmap) rather than sourceBitmap, and sends the result to the
     * background fragment as its preview at full strength 1.0.
     */
    private void applyBlurFilter() {
        Bitmap newBitmap = CGENativeLibrary.filterImage_MultipleEffects(originalBitmap
                , "#unpack @blur lerp " + blurAmount, 1.0f);
        backgroundFragment.setPreviewBitmap(newBitmap);
    }

    /**
     * Empty results from the crop screen show an error toast. Otherwise decoding runs off the main
     * thread.
     */
    private void loadCroppedImage(String cropImagePath) {
        if(TextUtils.isEmpty(cropImagePath)) {
            Toast.makeText(this, R.string.error_when_crop_image, Toast.LENGTH_SHORT).show();
            return;
        }

        new Thread(() -> decodeCroppedImage(cropImagePath)).start();
    }

    /**
     * Appends without clearing, so callers start from an empty list. One image "a" gives ["a",
     * "a"], which matches the two pieces of single-image mode. A null list adds nothing.
     */
    private void addImagePaths(List<Image> list) {
        if(list == null) {
            return;
        }
        for(int i=0; i<list.size(); i++) {
            imagePaths.add(list.get(i).path);
        }

        if(imagePaths.size()==1) {
            imagePaths.add(list.get(0).path);
        }
    }

    /**
     * Same as the crop path, but for the file the effect screen returns.
     */
    private void loadEffectImage(String effectImagePath) {
        if(TextUtils.isEmpty(effectImagePath)) {
            Toast.makeText(this, R.string.error_when_effect_image, Toast.LENGTH_SHORT).show();
            return;
        }

        new Thread(() -> decodeEffectImage(effectImagePath)).start();
    }

    /**
     * The progress bar shown here is hidden in setPuzzleImages, and only when the activity is
     * visible.
     */
    private void loadPuzzleBitmapsAsync() {
        binding.progressBar.setVisibility(View.VISIBLE);
        new Thread(this::loadPuzzleBitmaps).start();
    }

    /**
     * Reverses showToolsPanel: the toolbar is pinned back to the top, the tool bar to the bottom,
     * and the detail layout's top goes to the parent's bottom so it slides below the screen.
     */
    private void hideToolsPanel() {
        constraintSet.clone(binding.contentLayout);
        constraintSet.clear(binding.toolbar.getId(), ConstraintSet.BOTTOM);
        constraintSet.connect(binding.toolbar.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);

        constraintSet.clear(binding.collageToolsLayout.getId(), ConstraintSet.TOP);
        constraintSet.connect(binding.collageToolsLayout.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

        constraintSet.clear(binding.detailLayout.getId(), ConstraintSet.BOTTOM);
        constraintSet.connect(binding.detailLayout.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        TransitionManager.beginDelayedTransition(binding.contentLayout, createTransition());
        constraintSet.applyTo(binding.contentLayout);
    }

    /*
     *     Puzzle view
     */


    private void setupPuzzleView(){
        // Uses the first template for the image count. For shape layouts the current padding and
        // radian are applied before the view gets the layout.
        puzzleLayout = createPuzzleLayout(images.size());
        if(puzzleLayout == null) return ;
        if(puzzleLayout instanceof com.xiaopo.flying.puzzle.custom.ShapePuzzleLayout) {
            ((com.xiaopo.flying.puzzle.custom.ShapePuzzleLayout) puzzleLayout).setPadding(piecePadding);
            ((com.xiaopo.flying.puzzle.custom.ShapePuzzleLayout) puzzleLayout).setRadian(pieceRadian);
        }
        binding.puzzleView.setPuzzleLayout(puzzleLayout);
        binding.puzzleView.setTouchEnable(true);
        binding.puzzleView.setNeedDrawLine(true);
        binding.puzzleView.setNeedDrawOuterLine(true);
        // These puzzle-view defaults match the fragments' starting values: border 10 and corner 0,
        // as passed in initViews.
        binding.puzzleView.setPiecePadding(10);
        binding.puzzleView.setPieceRadian(0);
        binding.puzzleView.setLineColor(getResources().getColor(android.R.color.transparent));
        binding.puzzleView.setBackgroundColor(Color.WHITE);
        binding.puzzleView.setSelectedLineColor(Color.BLACK);
        binding.puzzleView.setHandleBarColor(Color.BLACK);
        binding.puzzleView.setAnimateDuration(300);
        // Selecting a piece opens the per-piece tools (crop, effect, flip, replace). Unselecting
        // closes the panel and allows selection again.
        binding.puzzleView.setOnPieceSelectedListener(new PuzzleView.OnPieceSelectedListener() {
            @Override
            public void onPieceUnselected() {
                pieceSelectable = true;
                hideToolsPanel();
            }

            @Override
            public void onPieceSelected(PuzzlePiece piece, int position) {
                if(pieceSelectable) {
                    // In single-image mode piece 0 is the blurred background, so tapping it opens
                    // no tools.
                    if(singleImage && position==0) {
                        return ;
                    }
                    // Further piece selections are ignored until pieceSelectable is set back to
                    // true. That happens in onPieceUnselected(), onLeftClick or the back handler.
                    pieceSelectable = false;
                    currentType = FrameCategory.TOOLS_TYPE;
                    binding.bottomDetailBar.setTitle(currentType.getLocalizedLabel(CollageActivity.this));
                    binding.bottomDetailBar.setButtonsVisible(false, true);
                    showFragment(sizeFragment);
                    showToolsPanel();

                    needsSave = true;
                }
            }
        });
        loadPuzzleBitmapsAsync();
    }

    /**
     * Puts four action icons on the selected sticker: delete top left, zoom bottom right, flip top
     * right and edit bottom left.
     */
    private void setupStickerView() {
        BitmapStickerIcon deleteSticker =
                new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), BitmapStickerIcon.LEFT_TOP);
        deleteSticker.setIconEvent(new com.xiaopo.flying.sticker.DeleteIconEvent());
        BitmapStickerIcon zoomSticker =
                new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), BitmapStickerIcon.RIGHT_BOTTOM);
        zoomSticker.setIconEvent(new com.xiaopo.flying.sticker.ZoomIconEvent());

        BitmapStickerIcon flipSticker =
                new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), BitmapStickerIcon.RIGHT_TOP);
        flipSticker.setIconEvent(new com.xiaopo.flying.sticker.FlipHorizontallyEvent());

        BitmapStickerIcon editSticker =
                new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_mode_edit), BitmapStickerIcon.LEFT_BOTTOM);
        // The edit icon reacts in onActionMove. A text sticker gets a fresh editor and blocks
        // puzzle touches, and a drawable sticker opens the sticker tool.
        editSticker.setIconEvent(new StickerIconEvent() {
            @Override
            public void onActionDown(StickerView stickerView, MotionEvent event) {

            }

            @Override
            public void onActionMove(StickerView stickerView, MotionEvent event) {
                Sticker sticker = stickerView.getCurrentSticker();
                if (sticker instanceof TextSticker) {
                    currentType = FrameCategory.TEXT_TYPE;

                    textFragment = TextEditFragment
                            .newInstance(new TextStickerState((TextSticker) sticker));

                    showFragment(textFragment);
                    showToolsPanel();
                    binding.puzzleView.setTouchEnable(false);
                    binding.puzzleView.clearHandlingPieces();
                    stickerView.setSelected(true);
                } else if (stickerView.getCurrentSticker() instanceof DrawableSticker) {
                    // Resetting to UNKNOWN first means onStickerClick compares against UNKNOWN
                    // rather than a leftover category when it decides whether to open the panel.
                    currentType = FrameCategory.UNKNOWN;
                    onStickerClick();
                    stickerView.setSelected(true);
                }
            }

            @Override
            public void onActionUp(StickerView stickerView, MotionEvent event) {

            }
        });

        binding.stickerView.setIcons(Arrays.asList(deleteSticker, zoomSticker, flipSticker, editSticker));
        binding.stickerView.setBackgroundColor(Color.TRANSPARENT);
        binding.stickerView.setLocked(false);
        binding.stickerView.setConstrained(true);
        binding.stickerView.setDispatchToChild(false);
        // While the sticker or text tool is open, deselecting or finishing a drag dispatches back.
        // Because currentType is not UNKNOWN, the back handler then only closes the panel.
        binding.stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerDeselected() {
                if(currentType==FrameCategory.STICKER_TYPE
                        || currentType==FrameCategory.TEXT_TYPE) {
                    getOnBackPressedDispatcher().onBackPressed();
                }
            }
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) { }
            @Override
            public void onStickerClicked(@NonNull Sticker sticker) { }
            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {  }
            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) { }
            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
                if(currentType==FrameCategory.STICKER_TYPE
                        || currentType==FrameCategory.TEXT_TYPE) {
                    getOnBackPressedDispatcher().onBackPressed();
                }
            }
            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) { }
            // The touch sets currentType for the sticker's kind. A text sticker also opens its
            // editor, while a drawable sticker only changes the type.
            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {
                if(sticker instanceof DrawableSticker) {
                    currentType = FrameCategory.STICKER_TYPE;
                }else if(sticker instanceof TextSticker) {
                    currentType = FrameCategory.TEXT_TYPE;

                    textFragment = TextEditFragment
                            .newInstance(new TextStickerState((TextSticker) sticker));

                    showFragment(textFragment);
                    showToolsPanel();
                    binding.puzzleView.setTouchEnable(false);
                    binding.puzzleView.clearHandlingPieces();
                }
            }
            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) { }
        });
    }

    /**
     * Called only in single-image mode. Both bars set needsSave, because they change the saved
     * look.
     */
    private void setupSeekBars() {
        binding.oneImageTools.seekBarOneSize.setProgress(70);
        binding.oneImageTools.seekBarOneSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Radian is the fraction of the bar. With a max of 100, progress 35 gives 0.35.
                pieceRadian = i*1.0f/seekBar.getMax();
                applyShapeRadian(pieceRadian);
                needsSave = true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Starts the bar from the current padding: 10 / 30 * 100 = 33.3, which is cast to 33.
        binding.oneImageTools.seekBarShapePadding.setProgress((int)(piecePadding/MAX_PIECE_PADDING*100.0f));
        binding.oneImageTools.seekBarShapePadding.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Reverses the mapping above: progress 50 gives 50 / 100 * 30 = 15.
                piecePadding = i*1.0f/100.f*MAX_PIECE_PADDING;
                binding.puzzleView.setShapePadding(piecePadding);
                needsSave = true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }



    /**
     * The GL surface stays at alpha 0. It is used only to render filtered bitmaps, which come back
     * through the two callbacks bound here.
     */
    private void setupImageView() {
        binding.imageSurface.setAlpha(0f);
        binding.imageSurface.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
        filterChainCallback = this::onBitmapReady;
        replacementCallback = this::onFilteredBitmapReady;
    }


    /**
     * Only CustomPiece layouts use a shape border. For other layouts the call does nothing.
     */
    private void setShapeBorderDrawable(Drawable shapeBorderDrawable) {
        if(puzzleLayout instanceof CustomPiece) {
            binding.puzzleView.setShapeBorderBitmap(shapeBorderDrawable);
            binding.puzzleView.invalidate();
        }
    }
    /**
     * Renders through imageSurface using the shared filterConfig. The result comes back through
     * filterChainCallback (onBitmapReady).
     */
    private void showFilteredBitmap(Bitmap bitmap) {
        // The surface takes the bitmap, then intensity and config, in that order, before the
        // result is requested.
        binding.imageSurface.setImageBitmap(bitmap);
        binding.imageSurface.setFilterIntensity(filterIntensity);
        binding.imageSurface.setFilterWithConfig(filterConfig);
        binding.imageSurface.getResultBitmap(filterChainCallback);
    }


    private void setShapeBorderColor(String color) {
        if(puzzleLayout instanceof CustomPiece) {
            binding.puzzleView.setShapeBorderColor(Color.parseColor(color));
            binding.puzzleView.invalidate();
        }
    }

    /**
     * Runs on a worker thread for one chain step. It decodes imagePaths[position] as a square as
     * wide as the screen. If the decode fails or gives an empty bitmap, the chain stops here and
     * filtering is re-enabled, so later positions keep their old bitmaps.
     */
    private void loadFilterPreview(int position) {
        try {
            Point size = BitmapUtils.getInstance(this).getScreenSize();
            Bitmap bitmap = Glide.with(this)
                    .asBitmap()
                    .load(imagePaths.get(position))
                    .submit(size.x, size.x)
                    .get();
            // Set before posting, so applyFilterChainResult knows which piece the rendered result
            // belongs to.
            currentPosition = position;
            if(bitmap!=null && bitmap.getWidth()>0 && bitmap.getHeight()>0) {
                runOnUiThread(() -> showFilteredBitmap(bitmap));
            } else {
                filterReady = true;
            }
        } catch (InterruptedException | ExecutionException | IllegalArgumentException e) {
            filterReady = true;
            e.printStackTrace();
        }
    }

    /**
     * The up arrow is routed through onOptionsItemSelected to the back dispatcher.
     */
    private void setupToolbar(){
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Used after a new background photo is picked in single-image mode: piece 0 is blurred from
     * it, and the background panel is opened.
     */
    private void setFirstBitmap(Bitmap bitmap) {
        updateFirstBitmap(bitmap);
        backgroundFragment.showPanel();
    }

    /**
     * Asset stickers are read from an asset stream. Downloaded ones are read from their file path.
     * If the asset cannot be opened, nothing is added.
     */
    private void addStickerIcon(StickerIcon icon) {
        Drawable drawable = null ;
        DrawableSticker stickerDrawable = null;
        if(icon.isFromAssets()) {
            try (InputStream stream = getAssets().open(icon.getFull())) {
                drawable = Drawable.createFromStream(stream, null);
                stickerDrawable = new DrawableSticker(drawable);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else {
            stickerDrawable = new DrawableSticker(Drawable.createFromPath(ImageFileUtils.getStickerPath(CollageActivity.this, icon)));
        }


        if(stickerDrawable != null) {
            binding.stickerView.addSticker(stickerDrawable);
        }
    }

    /**
     * Runs on a worker thread. Only the first picked image is used, and errors are just logged.
     */
    private void decodeFirstImage(ArrayList<Image> pickedImages, Point size) {
        try {
            Bitmap bitmap = Glide.with(this)
                    .asBitmap()
                    .load(pickedImages.get(0).path)
                    .submit(size.x, size.x)
                    .get();
            runOnUiThread(() -> setFirstBitmap(bitmap));
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * The toolbar's bottom is pinned 10 px above the top edge, which moves it off screen. The tool
     * bar moves below the bottom edge and the detail layout slides up into view. The clone step
     * copies the current constraints first, so other views keep theirs.
     */
    private void showToolsPanel() {
        constraintSet.clone(binding.contentLayout);
        constraintSet.clear(binding.toolbar.getId(), ConstraintSet.TOP);
        constraintSet.connect(binding.toolbar.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 10);

        constraintSet.clear(binding.collageToolsLayout.getId(), ConstraintSet.BOTTOM);
        constraintSet.connect(binding.collageToolsLayout.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

        constraintSet.clear(binding.detailLayout.getId(), ConstraintSet.TOP);
        constraintSet.connect(binding.detailLayout.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        TransitionManager.beginDelayedTransition(binding.contentLayout, createTransition());
        constraintSet.applyTo(binding.contentLayout);
    }

    /**
     * Single-image rendering with filterConfigs[0]. The result goes to replacementCallback
     * (onFilteredBitmapReady).
     */
    private void showFirstFilteredBitmap(Bitmap bitmap) {
        // Rendered with filterConfigs[0] so the new image gets the filter already applied to the
        // photo.
        binding.imageSurface.setImageBitmap(bitmap);
        binding.imageSurface.setFilterIntensity(filterIntensity);
        binding.imageSurface.setFilterWithConfig(filterConfigs.get(0));
        binding.imageSurface.getResultBitmap(replacementCallback);
    }

    /**
     * Holding isSaving for one second blocks repeated save taps while ShareActivity is opening.
     */
    private void scheduleSaveReset() {
        new Handler(Looper.getMainLooper()).postDelayed(this::resetSaving, 1000);
    }


    /**
     * After user changed photo of puzzle, we need show filtered bitmap in image surface and wait for saving
     * @param bitmap resized photo, still to be filtered
     */
    private void showPieceFilteredBitmap(Bitmap bitmap, int position) {
        binding.imageSurface.setImageBitmap(bitmap);
        binding.imageSurface.setFilterIntensity(filterIntensity);
        // Each piece keeps its own config, so the replacement renders with the filter of the
        // position it replaces.
        binding.imageSurface.setFilterWithConfig(filterConfigs.get(position));
        binding.imageSurface.getResultBitmap(replacementCallback);
    }

    /**
     * Piece touches are turned off while a tool panel is open, and onLeftClick or back turns them
     * on again.
     */
    private void saveCurrentType(){
        this.currentType = binding.collageTools.getType();
        binding.puzzleView.setTouchEnable(false);
        binding.bottomDetailBar.setTitle(currentType.getLocalizedLabel(this));
    }

    /**
     * In single-image mode the crop becomes originalBitmap and path 1 at once. In multi-image mode
     * the handling piece must be inside bitmaps. Either way the render's result goes through
     * replacementCallback.
     */
    private void applyCroppedBitmap(Bitmap bitmap, String path) {
        if(singleImage) {
            originalBitmap = bitmap;
            imagePaths.remove(1);
            imagePaths.add(1, path);
            binding.imageSurface.setImageBitmap(originalBitmap);
            binding.imageSurface.setFilterIntensity(filterIntensity);
            binding.imageSurface.setFilterWithConfig(filterConfigs.get(0));
            binding.imageSurface.getResultBitmap(replacementCallback);
        } else {
            int position = binding.puzzleView.getHandlingPiecePosition();
            if(position <0 || position>=bitmaps.size()) {
                return;
            }

            imagePaths.remove(position);
            imagePaths.add(position, path);

            binding.imageSurface.setImageBitmap(bitmap);
            binding.imageSurface.setFilterIntensity(filterIntensity);
            binding.imageSurface.setFilterWithConfig(filterConfigs.get(position));
            binding.imageSurface.getResultBitmap(replacementCallback);
        }
    }

    /**
     * Runs on a worker thread. It catches IllegalArgumentException as well, and every failure
     * shows the crop error toast on the UI thread.
     */
    private void decodeCroppedImage(String path) {
        Point size =  BitmapUtils.getInstance(this).getScreenSize();
        try {
            Bitmap bitmap = Glide.with(this)
                    .asBitmap()
                    .load(path)
                    .submit(size.x, size.x)
                    .get();

            runOnUiThread(() -> applyCroppedBitmap(bitmap, path));
        } catch (InterruptedException | ExecutionException | IllegalArgumentException e) {
            e.printStackTrace();
            runOnUiThread(() -> Toast.makeText(this, R.string.error_when_crop_image, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Decode failures show the crop error string too, because both paths reuse it.
     */
    private void decodeEffectImage(String path) {
        Point size =  BitmapUtils.getInstance(this).getScreenSize();
        try {
            Bitmap bitmap = Glide.with(this)
                    .asBitmap()
                    .load(path)
                    .submit(size.x, size.x)
                    .get();

            runOnUiThread(() -> applyEffectBitmap(bitmap, path));
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            runOnUiThread(() -> Toast.makeText(this, R.string.error_when_crop_image, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * The effect output already has its look baked in, so unlike a crop it is not rendered through
     * the filter surface. It replaces the photo or the handling piece along with its path.
     */
    private void applyEffectBitmap(Bitmap bitmap, String path) {
        if(singleImage) {
            updateSecondBitmap(bitmap);
            imagePaths.remove(1);
            imagePaths.add(1, path);
        } else {
            int position = binding.puzzleView.getHandlingPiecePosition();
            if(position <0 || position>=bitmaps.size()) {
                return;
            }
            bitmaps.remove(position);
            bitmaps.add(position, bitmap);


            binding.puzzleView.replace(bitmap, path);
            imagePaths.remove(position);
            imagePaths.add(position, path);
        }
    }

    /**
     * Runs on the UI thread for each chain step, using the position recorded before the render. In
     * single-image mode every step writes piece 1, whatever its position. Out-of-range positions
     * leave the pieces alone, but the chain still moves on.
     */
    private void applyFilterChainResult(Bitmap bitmap) {
        int position = currentPosition;

        if(singleImage) {
            updateSecondBitmap(bitmap);
        } else {
            if(position >= 0 && position < bitmaps.size()) {
                bitmaps.remove(position);
                bitmaps.add(position, bitmap);
                binding.puzzleView.replacePiece(bitmap, position);
                binding.puzzleView.refresh();
                binding.puzzleView.requestLayout();
            }
        }

        // The filter chain runs one piece at a time. Each step loads imagePaths[position] and
        // renders it, then this method stores the result and starts the next position. With 3
        // paths the positions are 0, 1, 2, and only after position 2 (== size - 1) is the progress
        // bar hidden and filterReady set back to true. A newer intensity sends it back to 0.
        if(filterRestart) {
            filterRestart = false;
            loadFilterAt(0);
        } else if(position == imagePaths.size()-1) {
            binding.progressBar.setVisibility(View.GONE);
            filterReady = true;
        } else {
            loadFilterAt(position+1);
        }
    }

    /**
     * After filtering bitmap, we show on image surface and need to save their.
     */
    private void onBitmapReady(Bitmap bitmap) {
        // Null results are dropped. Others are posted to the UI thread, because storing them
        // touches views and bitmaps.
        if(bitmap==null) {
            return;
        }
        runOnUiThread(() -> applyFilterChainResult(bitmap));
    }

    /**
     * Order matters here: paths and configs come from the intent first, singleImage is set before
     * setupPuzzleView because loadPuzzleBitmaps branches on it, and the native image callback is
     * registered before any filter runs.
     */
    private void initViews() {
        binding.filterImage.setImageAlpha(0);
        images = getIntent().getParcelableArrayListExtra("list_image");
        addImagePaths(images);
        fillFilterConfigs(images);
        layoutFragment = PuzzleLayoutFragment.newInstance(images.size());
        filterFragment = FilterFragment.newInstance();
        sizeFragment = ImageToolsFragment.newInstance(images.size()==1);
        borderFragment = BorderFragment.newInstance(10);
        cornerFragment = CornerFragment.newInstance(0);
        overlayFragment = OverlayFragment.newInstance();
        if(!singleImage) {
            backgroundFragment = FrameEditorFragment.newInstance();
        }
        shapeColorFragment = FrameBackgroundFragment.newInstance();
        stickerFragment = StickerFragment.newInstance();

        singleImage = images.size() == 1;
        if(singleImage) {
            binding.oneImageTools.layout.setVisibility(View.VISIBLE);
            binding.collageTools.setShapeColorVisibility(View.VISIBLE);
            setupSeekBars();
            binding.puzzleView.setCanSwap(false);
        } else {
            binding.oneImageTools.layout.setVisibility(View.GONE);
            binding.collageTools.setShapeColorVisibility(View.GONE);
        }

        // Returns null when the file is missing or cannot be opened. loadImageOK recycles each
        // bitmap once the library reports it has finished with it.
        loadImageCallback = new CGENativeLibrary.LoadImageCallback() {
            @Override
            public Bitmap loadImage(String name, Object arg) {
                Log.i("libCGE_java", "Loading file: " + name);
                File file = new File(getFilesDir(), name);
                if (!file.exists()) return null;
                try (FileInputStream inputStream = new FileInputStream(file)) {
                    return BitmapFactory.decodeStream(inputStream);
                } catch (IOException e) {
                    Log.e("libCGE_java", "Can not open file " + name);
                    return null;
                }
            }

            @Override
            public void loadImageOK(Bitmap bmp, Object arg) {
                bmp.recycle();
            }
        };


        filterFragment.setLoadImageCallback(loadImageCallback);
        // Registered with the library as a whole and not with one view, with no extra argument.
        CGENativeLibrary.setLoadImageCallback(loadImageCallback, null);

        setupPuzzleView();
        setupStickerView();
        setupImageView();
    }

    /**
     * The same source feeds both pieces: piece 1 gets a copy and piece 0 a blur. A new
     * FrameEditorFragment then takes a preview blurred from the new photo, and it is shown on the
     * next background click.
     */
    private void applySingleBitmap(Bitmap bitmap) {
        updateSecondBitmap(bitmap);
        updateFirstBitmap(bitmap);
        filteredBitmap = CGENativeLibrary.filterImage_MultipleEffects(originalBitmap
                , "#unpack @blur lerp " + blurAmount,
                1.0f);
        backgroundFragment = FrameEditorFragment.newInstanceWithBitmap(filteredBitmap);
    }

    /**
     * Replaces the handling piece with the rendered bitmap. An empty path is passed because the
     * path was already updated before the render.
     */
    private void replaceBitmapAtPiece(Bitmap bitmap) {
        int position = binding.puzzleView.getHandlingPiecePosition();
        if(position <0 || position>=bitmaps.size()) {
            return;
        }

        bitmaps.remove(position);
        bitmaps.add(position, bitmap);
        binding.puzzleView.replace(bitmap, "");
    }

    /**
     * After filtering bitmap, we show on image surface and need to save their.
     */
    private void onFilteredBitmapReady(Bitmap bitmap) {
        if(bitmap==null) {
            return;
        }
        if(singleImage) {
            runOnUiThread(() -> applySingleBitmap(bitmap));
        } else {
            runOnUiThread(() -> replaceBitmapAtPiece(bitmap));
        }
    }

    /**
     * The size argument is capped at the area count by the caller. When the activity has stopped,
     * nothing is added and the progress bar stays visible.
     */
    private void setPuzzleImages(int size) {
        if(isVisible) {
            // When there are fewer bitmaps than puzzleLayout.getAreaCount(), the bitmaps are reused in turn
            // by index modulo size. For example, size 2 and an area count of 5 add indices 0, 1, 0, 1, 0.
            // The size > 0 check keeps the modulo from dividing by zero.
            if (bitmaps.size()<puzzleLayout.getAreaCount()&&size>0) {
                for (int i = 0; i < puzzleLayout.getAreaCount(); i++) {
                    binding.puzzleView.addPiece(bitmaps.get(i % size));
                }
            } else {
                binding.puzzleView.addPieces(bitmaps);
            }

            binding.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Cancelled or empty results are ignored. The "images" extra goes on to the replacement path.
     */
    private void onImagePicked(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        ArrayList<Image> pickedImages = result.getData().getParcelableArrayListExtra("images");
        loadReplacementImage(pickedImages);
    }

    /**
     * The mask drops alpha and %06X pads to six hex digits, so 0xFF0000FF gives "#0000FF". In
     * single-image mode piece 0 is filled with the color. Otherwise the canvas behind the pieces
     * gets it.
     */
    private void onCanvasColorPicked(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        String stringColor = String.format("#%06X", 0xFFFFFF & selectedColor);
        if(singleImage) {
            fillFirstBitmapColor(stringColor);
            backgroundFragment.hidePanel();
        } else {
            setCanvasColor(stringColor);
        }
    }

    private static void onColorDialogCancel(DialogInterface d, int which) {
        d.cancel();
    }

    /**
     * Colors both the shape border (CustomPiece layouts only) and the canvas with the picked
     * value.
     */
    private void onShapeColorPicked(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        String stringColor = String.format("#%06X", 0xFFFFFF & selectedColor);
        setShapeBorderColor(stringColor);
        setCanvasColor(stringColor);
    }

    private static void onShapeColorCancel(DialogInterface d, int which) {
        d.cancel();
    }

    private void setFirstBitmapOnly(Bitmap bitmap) {
        updateFirstBitmap(bitmap);
    }

    private void setBackgroundDrawable(Drawable drawable) {
        setCanvasBackground(drawable);
    }

    /**
     * Runs on a worker thread. In single-image mode the image becomes the blurred piece 0.
     * Otherwise it becomes the canvas drawable behind the pieces, decoded as a square as wide as
     * the screen.
     */
    private void decodeBackgroundImage(ArrayList<Image> list, Point size) {
        try {
            if (singleImage) {
                Bitmap bitmap = Glide.with(this)
                        .asBitmap()
                        .load(list.get(0).path)
                        .submit(size.x, size.x)
                        .get();

                runOnUiThread(() -> setFirstBitmapOnly(bitmap));
            } else {
                Drawable bitmapDrawable = Glide.with(this)
                        .asDrawable()
                        .load(list.get(0).path)
                        .submit(size.x, size.x)
                        .get();

                runOnUiThread(() -> setBackgroundDrawable(bitmapDrawable));
            }
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picking a font in the list applies nothing. The sticker changes only when the positive
     * button runs applyFontToSticker.
     */
    private static void onFontChosen(Typeface typeface) {
    }

    private static void onFontCancel(DialogInterface d, int which) {
    }

    /**
     * No selection means no change. Otherwise the typeface is set and the sticker view redrawn.
     */
    private void applyFontToSticker(FontSelectDialog fontDialog, TextSticker currentSticker,
            DialogInterface dialog, int which) {
        Typeface typeface = fontDialog.getSelectedTypeface();
        if (typeface == null) {
            return;
        }
        currentSticker.setTypeface(typeface);

        binding.stickerView.invalidate();
    }

    /**
     * Also tells the text fragment the color, so its controls match the sticker.
     */
    private void applyStickerColor(TextSticker currentSticker, DialogInterface dialog, int selectedColor, Integer[] allColors) {
        currentSticker.setTextColor(selectedColor);

        binding.stickerView.invalidate();
        textFragment.setTextColor(selectedColor);
    }

    private static void onStickerColorCancel(DialogInterface d, int which) {
    }

    /**
     * The "shadow" color is the sticker's stroke color, and it is mirrored to the text fragment.
     */
    private void applyStickerShadowColor(TextSticker currentSticker, DialogInterface dialog, int selectedColor, Integer[] allColors) {
        currentSticker.setStrokeColor(selectedColor);

        binding.stickerView.invalidate();
        textFragment.setStrokeColor(selectedColor);
    }

    private static void onStickerShadowCancel(DialogInterface d, int which) {
    }

    private void resetSaving() {
        isSaving = false;
    }

    private void applyFilterConfig(FilterItem item) {
        if (TextUtils.isEmpty(item.getNameBitmap())) {
            filterConfig = item.getConfig();
        } else {
            filterConfig = "@adjust lut " + item.getNameBitmap();
        }

        filterConfigs.clear();
        for(int i=0; i<imagePaths.size(); i++) {
            filterConfigs.add(filterConfig);
        }

        binding.progressBar.setVisibility(View.VISIBLE);
        loadFilterAt(0);
    }

    /**
     * One empty config per picked image. A single image gives one entry, which is index 0 in
     * single-image mode.
     */
    private void fillFilterConfigs(List<Image> images) {
        if(images==null) {
            return;
        }

        for(int i=0; i<images.size(); i++) {
            filterConfigs.add("");
        }
    }

    /**
     * Each display name is the file name cut at its last dot, so "title.ttf" gives "title".
     * Typefaces load from the assets "fonts/" folder in the same order, keeping the two lists
     * aligned.
     */
    private void loadFonts() {
        String[] files = StickerAssets.listFontFiles();
        if (files == null) return;

        for (String file : files) {
            fontNames.add(file.substring(0, file.lastIndexOf('.')));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/" + file));
        }

    }

    /**
     * Remembers the unblurred input in sourceBitmap, so later blur changes can start from it. Then
     * it places the blurred result in piece 0 and in bitmaps[0].
     */
    private void updateFirstBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        filteredBitmap = CGENativeLibrary.filterImage_MultipleEffects(sourceBitmap, "#unpack @blur lerp " + blurAmount,
                1.0f);
        binding.puzzleView.replacePiece(filteredBitmap, 0);
        binding.puzzleView.refresh();
        bitmaps.remove(0);
        bitmaps.add(0, filteredBitmap);
    }

    /**
     * Glide loads the downloaded file into filterImage. Its visibility depends on the alpha, which
     * starts at 0 in initViews and is set by the overlay slider.
     */
    private void loadOverlay(Overlay overlay) {
        String bitmapPath = ImageFileUtils.getOverlayPath(CollageActivity.this, overlay);
        Glide.with(this).load(bitmapPath)
                .into(binding.filterImage);
    }

    /**
     * Handles piece 1 only, so it applies to single-image mode.
     */
    private void updateSecondBitmap(Bitmap newOriginalBitmap) {
        // The previous original is recycled before being replaced, unless piece 0's blur still
        // reads it as sourceBitmap. The stored bitmap is a mutable copy, not the caller's instance.
        if (originalBitmap != null && originalBitmap != sourceBitmap) originalBitmap.recycle();
        originalBitmap = newOriginalBitmap.copy(newOriginalBitmap.getConfig(), true);
        binding.puzzleView.replacePiece(originalBitmap, 1);
        binding.puzzleView.refresh();
        bitmaps.remove(1);
        // With the two-entry list of single-image mode, removing index 1 and appending puts the
        // new bitmap back at index 1.
        bitmaps.add(originalBitmap);
    }

    /**
     * Runs on a worker thread. The bitmaps are built only on the first call, and layout changes
     * reuse the same list and only re-add pieces.
     */
    private void loadPuzzleBitmaps() {
        Point size = BitmapUtils.getInstance(this).getScreenSize();
        if (bitmaps == null) {
            bitmaps = new ArrayList<>();
            if(singleImage) {
                try {
                    if(originalBitmap!=null) {
                        originalBitmap.recycle();
                    }
                    originalBitmap = Glide.with(this)
                            .asBitmap()
                            .load(images.get(0).path)
                            .submit(size.x, size.x)
                            .get();
                    // The same instance serves as blur source and photo. The pieces get copies
                    // below, so later recycling of originalBitmap or filteredBitmap does not touch
                    // them.
                    sourceBitmap = originalBitmap;
                    if(filteredBitmap!=null) {
                        filteredBitmap.recycle();
                    }

                    // The first build always uses blur amount 1.0, which matches the initial
                    // blurAmount.
                    filteredBitmap = CGENativeLibrary.filterImage_MultipleEffects(originalBitmap
                            , "#unpack @blur lerp 1.0",
                            1.0f);
                    backgroundFragment = FrameEditorFragment.newInstanceWithBitmap(filteredBitmap);

                    Bitmap firstCopy = filteredBitmap.copy(filteredBitmap.getConfig(), true);
                    bitmaps.add(firstCopy);

                    Bitmap secondCopy = originalBitmap.copy(originalBitmap.getConfig(), true);
                    bitmaps.add(secondCopy);

                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }

            }else {
                // Larger collages decode smaller: more than 5 images use 300 px, 4 or 5 use 500
                // px, and up to 3 use the screen width. Images that fail to decode are skipped, so
                // bitmaps may be shorter than images.
                int maxSize = size.x;
                if(images.size()>5) {
                    maxSize = 300;
                } else if(images.size()>3) {
                    maxSize = 500;
                }
                for (int i = 0; i < images.size(); i++) {
                    try {
                        Bitmap bitmap = Glide.with(this)
                                .asBitmap()
                                .load(images.get(i).path)
                                .submit(maxSize, maxSize)
                                .get();

                        bitmaps.add(bitmap);
                    } catch (InterruptedException | ExecutionException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Capped at puzzleLayout.getAreaCount() so setPuzzleImages never cycles through more source bitmaps
        // than the layout takes. The list is then handed over to the UI thread.
        int minSize = Math.min(bitmaps.size(), puzzleLayout.getAreaCount());
        runOnUiThread(()->setPuzzleImages(minSize));
    }

    /**
     * Re-blurs the kept unblurred source with the new amount and redraws piece 0.
     */
    private void updateBlurAmount(float amount) {
        filteredBitmap = CGENativeLibrary.filterImage_MultipleEffects(sourceBitmap, "#unpack @blur lerp " + amount,
                1.0f);
        binding.puzzleView.replacePiece(filteredBitmap, 0);
        binding.puzzleView.invalidate();
        bitmaps.remove(0);
        bitmaps.add(0, filteredBitmap);
    }

    private void logToolEvent(String eventId, String eventName) {
        logItemEvent(eventId, eventName, EVENT_CATEGORY);
    }



    /**
     * Shows the corner fragment. Its changes apply only while the corner tool is the current type,
     * and onCornerChanged checks that.
     */
    @Override
    public void onCornerClick() {
        logToolEvent("tool_corner", "Tool Corner");
        if (!currentType.isSameType(FrameCategory.CORNER_TYPE)) {
            needsSave = true;
            saveCurrentType();
            binding.bottomDetailBar.setButtonsVisible(false, true);
            showFragment(cornerFragment);
            showToolsPanel();
        }
    }


    @Override
    public void onCornerChanged(int radian) {
        // Slider events that come in after another tool opened are ignored.
        if (currentType.isSameType(FrameCategory.CORNER_TYPE)) {
            binding.puzzleView.setPieceRadian(radian);
        }
    }

    /**
     * The overlay slider sets filterImage's alpha directly.
     */
    @Override
    public void onOverlayAlphaChanged(int alpha) {
        binding.filterImage.setImageAlpha(alpha);
    }

    @Override
    public void onBorderChanged(int padding) {
        // Like corners, border padding applies only while the border tool is current.
        if (currentType.isSameType(FrameCategory.BORDER_TYPE)) {
            binding.puzzleView.setPiecePadding(padding);
        }
    }
    @Override
    public void onBoldToggled() {
        if(!(binding.stickerView.getCurrentSticker() instanceof TextSticker)) {
            return ;
        }
        TextSticker textSticker =
                (TextSticker) binding.stickerView.getCurrentSticker();
        // XOR toggles the bit, so a second click undoes the first. The same holds for underline,
        // strike-through and italic.
        textSticker.setTextFlags(textSticker.getTextFlags() ^ Paint.FAKE_BOLD_TEXT_FLAG);
        // The text is measured again after the style change, then the view redraws.
        textSticker.resizeText();
        binding.stickerView.invalidate();
    }

    /**
     * In single-image mode the photo is flipped and stored through updateSecondBitmap, which keeps
     * a copy. In multi-image mode the view flips the handling piece.
     */
    @Override
    public void onFlipHorizontal() {
        if(singleImage) {
            updateSecondBitmap(BitmapFlipper.flipHorizontally(originalBitmap));
        } else {
            binding.puzzleView.flipHorizontally();
        }
    }

    @Override
    public void onFlipVertical() {
        if(singleImage) {
            updateSecondBitmap(BitmapFlipper.flipVertically(originalBitmap));
        } else {
            binding.puzzleView.flipVertically();
        }
    }

    /**
     * Each call turns the handling piece another 90 degrees.
     */
    @Override
    public void onRotate() {
        binding.puzzleView.rotate(90f);
    }

    @Override
    public void onShapeColorClick() {
        logToolEvent("tool_shape_color", "Tool Shape color");
        if (!currentType.isSameType(FrameCategory.SHAPE_COLOR_TYPE)) {
            needsSave = true;
            saveCurrentType();
            binding.bottomDetailBar.setButtonsVisible(false, true);
            showFragment(shapeColorFragment);
            showToolsPanel();
        }
    }

    @Override
    public void onZoomIn() {
        binding.puzzleView.zoomIn();
    }

    @Override
    public void onToTop() {

    }

    /**
     * A color from the swatch list sets both the shape border and the canvas, just like the color
     * picker does.
     */
    @Override
    public void onColorSelected(String color) {
        setShapeBorderColor(color);
        setCanvasColor(color);
    }

    @Override
    public void onZoomOut() {
        binding.puzzleView.zoomOut();
    }

    /**
     * In single-image mode the first picked image is cropped. Otherwise the handling piece's image
     * is used, and it must be within images. The result comes back under request code 1000 to
     * onActivityResult. Without a path, the effect error toast is shown.
     */
    @Override
    public void onCrop() {
        String path = "";
        if(singleImage) {
            path = images.get(0).path;
        } else {
            int position = binding.puzzleView.getHandlingPiecePosition();
            if(position <0 || position>=images.size()) {
                path = "";
            } else {
                path = images.get(position).path;
            }
        }

        if(!TextUtils.isEmpty(path)) {
            Intent i = new Intent(CollageActivity.this, CropImageActivity.class);
            i.putExtra(CropImageActivity.EXTRA_IMAGE_PATH, path);
            startActivityForResult(i, 1000);
        } else {
            Toast.makeText(this, R.string.error_when_effect_image, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The album picker allows one image. In single-image mode the pick replaces the background,
     * otherwise it becomes the canvas.
     */
    @Override
    public void onImagePickerClick() {
        Intent intent = new Intent(this, AlbumSelectActivity.class);
        intent.putExtra("type", AlbumSelectActivity.TYPE_SINGLE);
        if(singleImage) {
            startActivityForResult(intent, REQUEST_CODE_PICK_MORE_IMAGES);
        } else {
            startActivityForResult(intent, REQUEST_CODE_PICK_IMAGES);
        }
    }

    @Override
    public void onUnderlineToggled() {
        if(!(binding.stickerView.getCurrentSticker() instanceof TextSticker)) {
            return ;
        }
        TextSticker textSticker =
                (TextSticker) binding.stickerView.getCurrentSticker();
        textSticker.setTextFlags(textSticker.getTextFlags() ^ Paint.UNDERLINE_TEXT_FLAG);
        textSticker.resizeText();
        binding.stickerView.invalidate();
    }

    /**
     * Closes the panel and, for per-piece tools, clears the selection so pieces can be picked
     * again. Touch is then turned back on and any sticker is deselected.
     */
    @Override
    public void onLeftClick() {
        hideToolsPanel();
        if (currentType.isSameType(FrameCategory.TOOLS_TYPE)) {
            binding.puzzleView.clearHandlingPieces();
            pieceSelectable =true;
        }
        currentType = FrameCategory.UNKNOWN;
        binding.puzzleView.setTouchEnable(true);
        binding.stickerView.deselectSticker();
    }

    @Override
    public void onBackgroundColorSelected(String color) {
        // Same split as the color picker: a solid piece 0 in single-image mode, the canvas color
        // otherwise.
        if(singleImage) {
            fillFirstBitmapColor(color);
            backgroundFragment.hidePanel();
        } else {
            setCanvasColor(color);
        }
    }

    /**
     * Fills a square as wide as the screen with the color, without blur. sourceBitmap is left
     * unchanged, so a later blur change re-blurs the previous source in place of this color.
     */
    private void fillFirstBitmapColor(String color) {
        Point size = BitmapUtils.getInstance(CollageActivity.this).getScreenSize();
        Bitmap newBitmap = Bitmap.createBitmap(size.x, size.x, Bitmap.Config.ARGB_8888);
        newBitmap.eraseColor(Color.parseColor(color));
        filteredBitmap = newBitmap;
        binding.puzzleView.replacePiece(filteredBitmap, 0);
        binding.puzzleView.refresh();
        bitmaps.remove(0);
        bitmaps.add(0, filteredBitmap);
    }

    /**
     * In single-image mode this shows the FrameEditorFragment instance that was set when bitmaps
     * loaded.
     */
    @Override
    public void onBackgroundClick() {
        logToolEvent("tool_background", "Tool Background");
        if (!currentType.isSameType(FrameCategory.BACKGROUND_TYPE)) {
            needsSave = true;
            saveCurrentType();
            binding.bottomDetailBar.setButtonsVisible(false, true);
            showFragment(backgroundFragment);
            showToolsPanel();
        }
    }

    /**
     * Asset stickers and ones already downloaded are added at once. Others are downloaded first
     * and added on success. Connection errors show a toast, and other failures are shown in the
     * dialog.
     */
    @Override
    public void onStickerIconSelected(StickerIcon icon) {
        if(icon.isFromAssets() || ImageFileUtils.isStickerDownloaded(CollageActivity.this, icon)) {
            addStickerIcon(icon);
        } else {
            ImageFileUtils.downloadSticker(CollageActivity.this, icon, new DownloadCallback() {
                @Override
                public void onProgress(int percentage) {
                    progressDialog.setProgress(percentage);
                }

                @Override
                public void onSuccess() {
                    progressDialog.showDownloadSuccess();
                    addStickerIcon(icon);
                }

                @Override
                public void onStart() {
                    progressDialog.show();
                    progressDialog.loadImage(icon.getThumb());
                    progressDialog.showDownloading();
                }

                @Override
                public void onFailed(boolean connectionError, String message) {
                    if(connectionError) {
                        Toast.makeText(CollageActivity.this, R.string.error_internet, Toast.LENGTH_SHORT).show();
                    } else {
                        progressDialog.showDownloadFailed();
                    }
                }
            });
        }
    }

    /**
     * The first open passes the piece count and the remembered layout index as arguments. Once the
     * fragment is set up, only its selected position is updated.
     */
    @Override
    public void onLayoutClick() {
        logToolEvent("tool_layout", "Tool Layout");
        if (!currentType.isSameType(FrameCategory.LAYOUT_TYPE)) {
            needsSave = true;
            saveCurrentType();
            binding.bottomDetailBar.setButtonsVisible(false, true);
            if (!layoutFragment.isInitialized()) {
                Bundle bundle = new Bundle();
                bundle.putInt(PuzzleLayoutFragment.ARG_PIECE_COUNT, images.size());
                bundle.putInt(PuzzleLayoutFragment.ARG_POSITION_LAYOUT_SELECT, layoutPosition);
                layoutFragment.setArguments(bundle);
                showFragment(layoutFragment);
            } else {
                layoutFragment.setSelectedPosition(layoutPosition);
            }
            showToolsPanel();
        }
    }

    /**
     * Re-selecting the current layout does nothing. A new layout gets the existing bitmaps again
     * through loadPuzzleBitmapsAsync, with no new decode.
     */
    @Override
    public void onPuzzleLayoutSelected(PuzzleLayout layout, int theme, int position) {
        layoutPosition = position;
        if(layout!=puzzleLayout) {
            if(layout instanceof com.xiaopo.flying.puzzle.custom.ShapePuzzleLayout) {
                // Custom layouts are rebuilt for their theme and given the current padding and
                // radian, rather than using the instance from the adapter.
                puzzleLayout = PuzzleUtils.createCustomPiece(theme);
                ((com.xiaopo.flying.puzzle.custom.ShapePuzzleLayout) puzzleLayout).setPadding(piecePadding);
                ((com.xiaopo.flying.puzzle.custom.ShapePuzzleLayout) puzzleLayout).setRadian(pieceRadian);
            } else {
                puzzleLayout = layout;
            }
            binding.puzzleView.setPuzzleLayout(puzzleLayout);
            loadPuzzleBitmapsAsync();
        }
    }

    /**
     * Only a selected text sticker takes the text. It is resized after the text is set, and the
     * view is redrawn.
     */
    @Override
    public void onTextChanged(String newText) {
        Sticker sticker =
                binding.stickerView.getCurrentSticker();
        if (sticker==null) {
            return;
        }
        if(!(sticker instanceof TextSticker)) {
            return ;
        }
        TextSticker textSticker =
                (TextSticker) sticker;
        textSticker.setText(newText);
        binding.stickerView.invalidate();
        textSticker.resizeText();
        binding.stickerView.invalidate();
    }

    @Override
    public void onItalicToggled() {
        if(!(binding.stickerView.getCurrentSticker() instanceof TextSticker)) {
            return ;
        }
        TextSticker textSticker =
                (TextSticker) binding.stickerView.getCurrentSticker();
        // XOR on the style toggles italic alone, so bold set through the paint flags is not
        // affected.
        textSticker.setTypefaceStyle(textSticker.getTypefaceStyle() ^ Typeface.ITALIC);
        textSticker.resizeText();
        binding.stickerView.invalidate();
    }

    /**
     * Opens a color wheel that starts at the sticker's stroke color. OK applies the color through
     * applyStickerShadowColor, and cancel does nothing.
     */
    @Override
    public void onStrokeClicked() {
        if(!(binding.stickerView.getCurrentSticker() instanceof TextSticker)) {
            return ;
        }
        TextSticker currentSticker = (TextSticker) binding.stickerView.getCurrentSticker();

        if (currentSticker == null) {
            return;
        }


        ColorPickerDialogBuilder
                .with(this)
                .setTitle(R.string.choose_color)
                .initialColor(currentSticker.getStrokeColor())
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setPositiveButton(R.string.OK, (d, selectedColor, c) -> applyStickerShadowColor(currentSticker, d, selectedColor, c))
                .setNegativeButton(R.string.cancel, (d, which) -> onStickerShadowCancel(d, which))
                .build().show();
    }

    @Override
    public void onStrikeToggled() {
        if(!(binding.stickerView.getCurrentSticker() instanceof TextSticker)) {
            return ;
        }
        TextSticker textSticker =
                (TextSticker) binding.stickerView.getCurrentSticker();
        textSticker.setTextFlags(textSticker.getTextFlags() ^ Paint.STRIKE_THRU_TEXT_FLAG);
        textSticker.resizeText();
        binding.stickerView.invalidate();
    }

    @Override
    public void onOverlayCleared() {
        binding.filterImage.setImageAlpha(0);
    }

    /**
     * A downloaded overlay loads at once. Otherwise it is downloaded first, and on success it
     * loads and the fragment marks it selected.
     */
    @Override
    public void onOverlaySelected(Overlay overlay) {
        if(ImageFileUtils.isOverlayDownloaded(CollageActivity.this, overlay)) {
                loadOverlay(overlay);
        } else {
            ImageFileUtils.downloadOverlay(CollageActivity.this, overlay, new DownloadCallback() {
                @Override
                public void onProgress(int percentage) {
                    progressDialog.setProgress(percentage);
                }

                @Override
                public void onSuccess() {
                    progressDialog.showDownloadSuccess();
                    loadOverlay(overlay);
                    overlayFragment.updateOverlaySelection(overlay);
                }

                @Override
                public void onStart() {
                    progressDialog.show();
                    progressDialog.loadImage(overlay.getThumb());
                    progressDialog.showDownloading();
                }

                @Override
                public void onFailed(boolean connectionError, String message) {
                    if(connectionError) {
                        Toast.makeText(CollageActivity.this, R.string.error_internet, Toast.LENGTH_SHORT).show();
                    } else {
                        progressDialog.showDownloadFailed();
                    }
                }
            });
        }
    }

    @Override
    public void onFilterClick(FilterAdapter adapter, FilterItem item, int position, View v) {
        onFilterSelected(item, position);
    }

    /**
     * Filters without a LUT name need no file. LUT filters are applied once their file exists,
     * which may mean a download. A failed download re-enables filtering, since applyFilter has not
     * run yet.
     */
    public void onFilterSelected(FilterItem item, int position) {
        if(TextUtils.isEmpty(item.getNameBitmap())) {
            applyFilter(item, position);
            return;
        }
        if(ImageFileUtils.isFilterDownloaded(CollageActivity.this, item)) {
            applyFilter(item, position);
        } else {
            ImageFileUtils.downloadFilter(CollageActivity.this, item, new DownloadCallback() {
                @Override
                public void onProgress(int percentage) {
                    progressDialog.setProgress(percentage);
                }

                @Override
                public void onStart() {
                    progressDialog.show();
                    progressDialog.loadImage(item.getThumbnail());
                    progressDialog.showDownloading();
                }

                @Override
                public void onSuccess() {
                    progressDialog.showDownloadSuccess();
                    filterFragment.onFilterDownloaded(position);
                    applyFilter(item, position);
                }

                @Override
                public void onFailed(boolean connectionError, String message) {
                    if(connectionError) {
                        Toast.makeText(CollageActivity.this, R.string.error_internet, Toast.LENGTH_SHORT).show();
                    } else {
                        progressDialog.showDownloadFailed();
                    }
                    filterReady = true;
                }
            });
        }
    }

    /**
     * Only one chain runs at a time. A click during a chain is dropped and does not select the
     * filter in the list.
     */
    private void applyFilter(FilterItem item, int position) {
        if(!filterReady) {
            return ;
        }
        filterReady = false;
        applyFilterConfig(item);
        if(filterFragment.isAdded()) {
            filterFragment.selectFilter(position);
        }
    }


    /**
     * Opens a color wheel that starts at the sticker's text color. OK applies the color through
     * applyStickerColor.
     */
    @Override
    public void onColorClicked() {
        if(!(binding.stickerView.getCurrentSticker() instanceof TextSticker)) {
            return ;
        }
        TextSticker currentSticker = (TextSticker) binding.stickerView.getCurrentSticker();
        ColorPickerDialogBuilder
                .with(this)
                .setTitle(R.string.choose_color)
                .initialColor(currentSticker.getTextColor())
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setPositiveButton(R.string.OK, (d, selectedColor, c) -> applyStickerColor(currentSticker, d, selectedColor, c))
                .setNegativeButton(R.string.cancel, (d, which) -> onStickerColorCancel(d, which))
                .build().show();
    }

    /**
     * Starts at white. OK colors the shape border and the canvas through onShapeColorPicked.
     */
    @Override
    public void onShapeColorPickerClick() {
        ColorPickerDialogBuilder
                .with(this)
                .setTitle(R.string.choose_color)
                .initialColor(Color.WHITE)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setPositiveButton(R.string.OK, (dialog, selectedColor, allColors) -> onShapeColorPicked(dialog, selectedColor, allColors))
                .setNegativeButton(R.string.cancel, (d, which) -> onShapeColorCancel(d, which))
                .build().show();
    }

    /**
     * Makes the photo itself the blur source for piece 0, so sourceBitmap and originalBitmap
     * become the same instance.
     */
    @Override
    public void onBlurredPhotoClick() {
        updateFirstBitmap(originalBitmap);
        backgroundFragment.showPanel();
    }

    /**
     * Goes through the registered launcher, whose result reaches onImagePicked and replaces the
     * handling piece or the single photo.
     */
    @Override
    public void onChangePhoto() {
        Intent intent = new Intent(this, AlbumSelectActivity.class);
        intent.putExtra("type", AlbumSelectActivity.TYPE_SINGLE);
        imagePickerLauncher.launch(intent);
    }

    @Override
    public void onFilterAllClick() {
        logToolEvent("tool_filter_all", "Filter All");
        if (!currentType.isSameType(FrameCategory.FILTER_TYPE)) {
            needsSave = true;
            saveCurrentType();
            binding.bottomDetailBar.setButtonsVisible(false, true);
            showFragment(filterFragment);
            showToolsPanel();
        }
    }

    /**
     * Starts at white. OK colors the canvas, or fills piece 0 in single-image mode, through
     * onCanvasColorPicked.
     */
    @Override
    public void onColorPickerClick() {
        ColorPickerDialogBuilder
                .with(this)
                .setTitle(R.string.choose_color)
                .initialColor(Color.WHITE)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setPositiveButton(R.string.OK, (dialog, selectedColor, allColors) -> onCanvasColorPicked(dialog, selectedColor, allColors))
                .setNegativeButton(R.string.cancel, (d, which) -> onColorDialogCancel(d, which))
                .build().show();
    }

    /**
     * Sets the alignment on the selected text sticker, then resizes and redraws it.
     */
    @Override
    public void onAlignmentChanged(Layout.Alignment align) {
        if(!(binding.stickerView.getCurrentSticker() instanceof TextSticker)) {
            return ;
        }
        TextSticker textSticker =
                (TextSticker) binding.stickerView.getCurrentSticker();
        textSticker.setTextAlign(align);
        textSticker.resizeText();
        binding.stickerView.invalidate();
    }

    @Override
    public void onBorderClick() {
        logToolEvent("tool_border", "Tool Border");
        if (!currentType.isSameType(FrameCategory.BORDER_TYPE)) {
            needsSave = true;
            saveCurrentType();
            binding.bottomDetailBar.setButtonsVisible(false, true);
            showFragment(borderFragment);
            showToolsPanel();
        }
    }


    /**
     * The sticker tool shows the other bar button than the other tools do, as the arguments to
     * setButtonsVisible are reversed.
     */
    @Override
    public void onStickerClick() {
        logToolEvent("tool_sticker", "Tool Sticker");
        if (!currentType.isSameType(FrameCategory.STICKER_TYPE)) {
            needsSave = true;
            saveCurrentType();
            binding.bottomDetailBar.setButtonsVisible(true, false);
            showFragment(stickerFragment);
            showToolsPanel();
        }
    }

    @Override
    public void onFilterIntensityChanged(float intensity) {
        // Reruns the whole filter chain from position 0 with the new intensity. A chain already
        // running starts over instead, so no second one runs beside it.
        filterIntensity = intensity;
        binding.progressBar.setVisibility(View.VISIBLE);
        if(!filterReady) {
            filterRestart = true;
            return;
        }
        filterReady = false;
        loadFilterAt(0);
    }

    /**
     * Piece 0 is re-blurred from sourceBitmap, and the fragment's preview is re-blurred from the
     * photo. The two can differ after a new background has been picked.
     */
    @Override
    public void onBlurChanged(float blur) {
        blurAmount = blur;
        updateBlurAmount(blur);
        applyBlurFilter();
    }

    /**
     * Leaving the filter tool by this button sets the overlay image's alpha to 0. Then it closes
     * the panel like onLeftClick.
     */
    @Override
    public void onRightClick() {
        if(currentType.isSameType(FrameCategory.FILTER_TYPE)) {
            binding.filterImage.setImageAlpha(0);
        }
        onLeftClick();
    }

    @Override
    public void onOverlayClick() {
        logToolEvent("tool_overlay", "Tool Overlay");
        if (!currentType.isSameType(FrameCategory.OVERLAY_TYPE)) {
            needsSave = true;
            saveCurrentType();
            binding.bottomDetailBar.setButtonsVisible(false, true);
            showFragment(overlayFragment);
            showToolsPanel();
        }
    }
    /**
     * Code 1202 is a single-image background or canvas image, 1203 a new background in
     * single-image mode, 1001 an effect result and 1000 a crop result. For effects the config is
     * stored before the image loads, so the piece's config matches the new image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==REQUEST_CODE_PICK_IMAGES && resultCode==Activity.RESULT_OK && data!=null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            loadPickedImages(images);
        } else if(requestCode==REQUEST_CODE_PICK_MORE_IMAGES && resultCode==Activity.RESULT_OK && data!= null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            loadFirstImage(images);
        } else if(requestCode==1001&& resultCode==Activity.RESULT_OK && data!= null) {
            String effectImagePath = data.getStringExtra(EffectActivity.EXTRA_EFFECT_FILE);
            String filterConfig = data.getStringExtra(EffectActivity.EXTRA_CONFIG);
            setFilterConfigAt(filterConfig);
            loadEffectImage(effectImagePath);
        }
        else if(requestCode==1000&& resultCode==Activity.RESULT_OK && data!= null) {
            String cropImagePath = data.getStringExtra(CropImageActivity.EXTRA_CROP_FILE_PATH);
            loadCroppedImage(cropImagePath);
        }
    }

    /**
     * An empty pick does nothing. Otherwise decoding runs on a new thread.
     */
    private void loadPickedImages(ArrayList<Image> pickedImages) {
        if (pickedImages.size() > 0) {
            Point size =  BitmapUtils.getInstance(this).getScreenSize();
                new Thread(() -> decodeBackgroundImage(pickedImages, size)).start();
        }
    }

    private void loadReplacementImage(ArrayList<Image> newImages ) {
        Point size =  BitmapUtils.getInstance(this).getScreenSize();
        if (newImages.size() > 0) {
            new Thread(() -> replaceImageAt(newImages, size)).start();
        }
    }

    /**
     * In single-image mode the downloaded file is decoded, scaled to a square as wide as the
     * screen and blurred into piece 0. Otherwise it becomes the canvas drawable.
     */
    private void applyBackgroundImage(Background background) {
        if(singleImage) {
            Point size =  BitmapUtils.getInstance(this).getScreenSize();
            Bitmap bitmap = BitmapFactory.decodeFile(ImageFileUtils.getBackgroundPath(CollageActivity.this, background));
            bitmap = Bitmap.createScaledBitmap(bitmap, size.x, size.x, false);
            updateFirstBitmap(bitmap);
            backgroundFragment.showPanel();
        } else {
            Drawable drawable = Drawable.createFromPath(ImageFileUtils.getBackgroundPath(CollageActivity.this, background));
            setCanvasBackground(drawable);
        }
    }

    /**
     * Downloads the background when needed. On success it is applied and marked selected in the
     * fragment.
     */
    @Override
    public void onBackgroundSelected(Background background) {
        if(ImageFileUtils.isBackgroundDownloaded(CollageActivity.this, background)) {
            applyBackgroundImage(background);
        } else {
            ImageFileUtils.downloadBackground(CollageActivity.this, background, new DownloadCallback() {
                @Override
                public void onProgress(int percentage) {
                    progressDialog.setProgress(percentage);
                }

                @Override
                public void onSuccess() {
                    progressDialog.showDownloadSuccess();
                    applyBackgroundImage(background);
                    backgroundFragment.updateBackgroundSelection(background);
                }

                @Override
                public void onStart() {
                    progressDialog.show();
                    progressDialog.loadImage(background.getThumb());
                    progressDialog.showDownloading();
                }

                @Override
                public void onFailed(boolean connectionError, String message) {
                    if(connectionError) {
                        Toast.makeText(CollageActivity.this, R.string.error_internet, Toast.LENGTH_SHORT).show();
                    } else {
                        progressDialog.showDownloadFailed();
                    }
                }
            });
        }
    }

    /**
     * Only CustomPiece layouts take a radian. The layout is rebuilt and the view refreshed so the
     * pieces take the new shape.
     */
    private void applyShapeRadian(float radian) {
        if(puzzleLayout instanceof CustomPiece) {
            ((CustomPiece) puzzleLayout).setRadian(radian);

            ((CustomPiece) puzzleLayout).layout();

            binding.puzzleView.refresh();
        }
    }

    /**
     * Sends the handling piece's path to the effect screen. The result comes back under request
     * code 1001 with a file and the config used.
     */
    @Override
    public void onEffect() {
        try {
            String effectImagePath;
            int position = binding.puzzleView.getHandlingPiecePosition();
            effectImagePath = imagePaths.get(position);
            Intent i = new Intent(CollageActivity.this, EffectActivity.class);
            i.putExtra(EffectActivity.EXTRA_IMAGE_PATH, effectImagePath);
            startActivityForResult(i, 1001);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * In single-image mode the list shrinks to one entry, the one index 0 reads. Otherwise only
     * the handling piece's entry changes.
     */
    private void setFilterConfigAt(String filterConfig) {
        if(singleImage) {
            filterConfigs.clear();
            filterConfigs.add(filterConfig);
        } else {
            int position = binding.puzzleView.getHandlingPiecePosition();
            filterConfigs.remove(position);
            filterConfigs.add(position, filterConfig);
        }
    }

    /**
     * Every chain step decodes on its own new thread, because loadFilterPreview blocks on Glide.
     */
    private void loadFilterAt(int position) {
        new Thread(() -> loadFilterPreview(position)).start();
    }

    /**
     * An image count with no templates gives null.
     */
    private PuzzleLayout createPuzzleLayout(int size) {
        List<PuzzleLayout>  templates = PuzzleUtils.getTemplates(size);
        if(templates.isEmpty()) {
            return null;
        }
        return templates.get(0);
    }


    /**
     * Replaces whatever is in the detail container. The commit is asynchronous, so the fragment is
     * not attached yet when this returns.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.flContainDetail, fragment);
        ft.commit();
    }

    /**
     * The sticker is deselected before photoLayout is written at quality 100. On Android Q and
     * later the image goes to MediaStore and ShareActivity gets the content uri with read
     * permission. Older versions write a JPEG to a new path and pass that path. Failures keep
     * needsSave set.
     */
    private void saveImage() {
        if(isSaving) {
           return ;
        }
        isSaving = true;

        binding.progressBar.setVisibility(View.VISIBLE);
        if(SdkVersion.isAtLeastQ()) {
                binding.stickerView.deselectSticker();
                ImageFileUtils.saveViewToMediaStore(getContentResolver(),
                        binding.photoLayout, 100, new UriCallback() {
                            @Override
                            public void onResult(Uri uri) {
                                binding.progressBar.setVisibility(View.GONE);
                                Toast.makeText(CollageActivity.this, R.string.save_image_success, Toast.LENGTH_SHORT).show();
                                Intent i = new Intent(CollageActivity.this, ShareActivity.class);
                                i.setData(uri);
                                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivity(i);
                                scheduleSaveReset();
                                needsSave = false;
                            }

                            @Override
                            public void onCancel() {
                                scheduleSaveReset();
                                binding.progressBar.setVisibility(View.GONE);
                                Toast.makeText(CollageActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {
            String path = ImageFileUtils.createImagePath();
            if(TextUtils.isEmpty(path)) {
                Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
                binding.progressBar.setVisibility(View.GONE);
                isSaving = false;
                return ;
            }

                binding.stickerView.deselectSticker();
                ImageFileUtils.saveViewAsJpeg(binding.photoLayout,
                        path,
                        100, new LoadCallback() {
                            @Override
                            public void onFailed() {
                                scheduleSaveReset();
                                binding.progressBar.setVisibility(View.GONE);
                                Toast.makeText(CollageActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onLoaded() {
                                binding.progressBar.setVisibility(View.GONE);
                                Toast.makeText(CollageActivity.this,
                                        getString(R.string.saved_in_file) + path, Toast.LENGTH_SHORT).show();
                                Intent i = new Intent(CollageActivity.this, ShareActivity.class);
                                i.putExtra(ShareActivity.EXTRA_IMAGE_PATH, path);
                                startActivity(i);
                                scheduleSaveReset();
                                needsSave = false;
                            }
                        });
            }
    }

    /**
     * Builds a new text sticker. onTextClick and onDone both add it to the sticker view with a new
     * editor.
     */
    @NonNull
    private TextSticker createTextSticker() {
        TextSticker textSticker = new TextSticker(this);
        textSticker.setText(getString(R.string.add_text_here));
        textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        textSticker.setStrokeColor(ContextCompat.getColor(this, R.color.colorAccent));
        // A new sticker starts with the placeholder text, centered, with the accent color, and
        // with the normal style.
        textSticker.setTypefaceStyle(Typeface.NORMAL);
        textSticker.resizeText();
        return textSticker;
    }

    /**
     * Adds one more text sticker with its own editor. The panel is already open, so it is not slid
     * in again.
     */
    @Override
    public void onDone() {
        TextSticker textSticker = createTextSticker();

        textFragment = TextEditFragment
                .newInstance(new TextStickerState(textSticker));

        showFragment(textFragment);
        binding.stickerView.addSticker(textSticker);
    }

    /**
     * Fonts load from assets on the first use only. The dialog keeps the sticker that was selected
     * when it opened.
     */
    @Override
    public void onFontClicked() {
        if(!(binding.stickerView.getCurrentSticker() instanceof TextSticker)) {
            return ;
        }
        TextSticker currentSticker = (TextSticker) binding.stickerView.getCurrentSticker();
        if (!fontsLoaded) {
            loadFonts();
            fontsLoaded = true;
        }
        FontSelectDialog fontDialog = new FontSelectDialog(this);
        fontDialog.setTitle(R.string.select_font);
        fontDialog
                .setFonts(fontNames, typefaces)
                .setOnFontSelectedListener(CollageActivity::onFontChosen)
                .setNegativeButton(R.string.cancel, CollageActivity::onFontCancel)
                .setPositiveButton(R.string.OK,
                        (dialog, which) -> applyFontToSticker(fontDialog, currentSticker, dialog, which));
        fontDialog.create().show();
    }


    /**
     * Every switch to the text tool adds a new placeholder sticker and opens an editor bound to
     * it.
     */
    @Override
    public void onTextClick() {
        logToolEvent("tool_text", "Tool Text");
        if (!currentType.isSameType(FrameCategory.TEXT_TYPE)) {
            needsSave = true;
            saveCurrentType();

            binding.bottomDetailBar.setButtonsVisible(false, true);

                TextSticker textSticker = createTextSticker();

                textFragment = TextEditFragment
                        .newInstance(new TextStickerState(textSticker));

                showFragment(textFragment);
                showToolsPanel();


            binding.stickerView.addSticker(textSticker);
        }
    }

    public void onKeyboardClick() {

    }

    /**
     * The download dialog's confirm button re-enables filtering, so a failed or finished download
     * cannot block later filter clicks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CollageActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar();

        binding.collageTools.setRatioVisibility(View.GONE);
        binding.collageTools.setOnCollageToolsClickListener(this);
        binding.bottomDetailBar.setOnBottomDetailBarClickListener(this);


        progressDialog = new DownloadDialog(this);
        progressDialog.setOnConfirmClickListener(v -> filterReady = true);
        initViews();

        // Back does one of three things: it closes an open tool panel, it asks to save unsaved
        // work, or it clears temp files and finishes.
        OnBackPressedCallback onBackPress = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if(!currentType.isSameType(FrameCategory.UNKNOWN)) {
                    hideToolsPanel();
                    if (currentType.isSameType(FrameCategory.TOOLS_TYPE)) {
                        binding.puzzleView.clearHandlingPieces();
                        pieceSelectable = true;
                    }
                    binding.puzzleView.setTouchEnable(true);
                    currentType = FrameCategory.UNKNOWN;

                } else if(needsSave) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CollageActivity.this);
                    builder.setTitle(R.string.warning)
                            .setMessage(R.string.save_confirm_message)
                            .setPositiveButton(R.string.save, (dialog, which) ->{
                                dialog.dismiss();
                                saveImage();
                            })
                            .setNegativeButton(R.string.discard, (dialog, which) -> {
                                dialog.dismiss();
                                ImageFileUtils.clearTempFilesAsync(CollageActivity.this);
                                finish();
                            })
                            .setNeutralButton(R.string.cancel, (dialog, which) -> dialog.cancel());

                    builder.create().show();
                } else {
                    ImageFileUtils.clearTempFilesAsync(CollageActivity.this);
                    finish();
                }
            }
        };

        getOnBackPressedDispatcher().addCallback(this, onBackPress);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_collage_photo, menu);
        return true;
    }

    /**
     * The up arrow goes through the back dispatcher, so it follows the same three cases as the
     * back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        } else if (id == R.id.itemSave) {
            saveImage();
        }

        return true;
    }

    /**
     * setPuzzleImages skips adding pieces while this flag is false.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isVisible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isVisible = false;
    }
}
