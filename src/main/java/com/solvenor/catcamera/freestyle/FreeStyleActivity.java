/*
 * Lays the photos passed in under EXTRA_IMAGES out as loose framed cards in collageView, with a
 * background image behind them and an overlay image and a sticker layer over them, and saves
 * flResult, the framed part, for the share screen. The tool strip calls back into this activity to
 * open one panel fragment at a time in flContainDetail. The panels report each change through
 * their listener interfaces, and each change is applied at once, so closing a panel never has to
 * commit anything. Each photo's original bitmap lives in photos and in its view's tag.
 * filterConfig, filterIntensity and border are shared settings that are reapplied to every photo
 * view whenever one of them changes.
 */
package com.solvenor.catcamera.freestyle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.solvenor.catcamera.R;
import com.solvenor.catcamera.ShareActivity;
import com.solvenor.catcamera.adapter.filters.FilterAdapter;
import com.solvenor.catcamera.adapter.filters.FilterItem;
import com.solvenor.catcamera.adapter.filters.OnFilterClickListener;
import com.solvenor.catcamera.adapter.sticker.models.StickerIcon;
import com.solvenor.catcamera.collage.BorderFragment;
import com.solvenor.catcamera.commom.BaseActivity;
import com.solvenor.catcamera.commom.BitmapUtils;
import com.solvenor.catcamera.frame.FrameEditorFragment;
import com.solvenor.catcamera.frame.OverlayFragment;
import com.solvenor.catcamera.frame.StickerFragment;
import com.solvenor.catcamera.frame.models.Background;
import com.solvenor.catcamera.frame.models.Overlay;
import com.solvenor.catcamera.photoeditor.TextEditFragment;
import com.solvenor.catcamera.photoeditor.TextStickerState;
import com.solvenor.catcamera.utils.ImageFileUtils;
import com.solvenor.catcamera.utils.LoadCallback;
import com.solvenor.catcamera.utils.SdkVersion;
import com.solvenor.catcamera.utils.StickerAssets;
import com.solvenor.catcamera.utils.UriCallback;
import com.solvenor.catcamera.widget.BottomDetailBar;
import com.solvenor.catcamera.widget.FontSelectDialog;
import com.solvenor.catcamera.widget.FreeStyleToolsView;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import org.wysaid.nativePort.CGENativeLibrary;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

import app.databinding.FreeStyleActivityBinding;
import download.DownloadCallback;

/**
 * Free-style screen: the photos picked on the main screen (extra "list_image") lie loose in the
 * CollageView, each moved and scaled by touch, over a background and under an overlay, stickers and
 * text. The tool strip opens the panels, which apply their changes at once; Save writes flResult and
 * opens the share screen.
 */
public class FreeStyleActivity extends BaseActivity implements FreeStyleToolsView.FreeStyleToolsListener,
        BottomDetailBar.BottomDetailBarListener, RatioFragment.RatioListener, FrameEditorFragment.EditorListener,
        BorderFragment.OnBorderChangeListener, OnFilterClickListener, FilterFragment.FilterListener,
        OverlayFragment.OverlayListener, StickerFragment.StickerListener, TextEditFragment.TextEditListener {

    /**
     * Key of the ArrayList of Image that the starting screen puts in the intent; it is read once,
     * in onCreate.
     */
    public static final String EXTRA_IMAGES = "list_image";

    private FreeStyleActivityBinding binding;
    /** The decoded photos, in the order they were added; each photo view holds its own as tag. */
    private final List<Bitmap> photos = new ArrayList<>();
    /** The open panel, null while the tool strip shows. */
    private Fragment panel;
    /**
     * Kept so that blur changes can update this panel's preview; it is replaced each time the
     * background panel opens.
     */
    private FrameEditorFragment backgroundFragment;
    /**
     * Kept so a filter is highlighted in the panel only once it has been applied, which may be
     * after a download.
     */
    private FilterFragment filterFragment;
    /**
     * The text panel opened with the newest text sticker; colour picks are echoed back to it.
     */
    private TextEditFragment textFragment;
    /**
     * Filter config applied to every photo; empty means the photos are shown unfiltered.
     */
    private String filterConfig = "";
    private float filterIntensity = 1.0f;
    /**
     * Blur value for the blurred-photo background, kept between panel openings so that a later
     * pick reuses it.
     */
    private float blurAmount = 1.0f;
    /**
     * Padding in pixels of each photo view; the view's white background shows through it as the
     * frame. New photos take the current value.
     */
    private int border;

    private final ActivityResultLauncher<Intent> addPhotosLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // There is no data when the picker is cancelled, and then nothing is added.
                if (result.getData() != null) {
                    addPhotos(result.getData().getParcelableArrayListExtra("images"));
                }
            });
    private final ActivityResultLauncher<Intent> backgroundLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getData() != null) {
                    ArrayList<Image> images = result.getData().getParcelableArrayListExtra("images");
                    // Only the first picked image is used, and it replaces the image shown as
                    // background.
                    Glide.with(this).load(images.get(0).path).into(binding.imgBackground);
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FreeStyleActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.freeStyleToolView.setListener(this);
        binding.bottomDetailBar.setOnBottomDetailBarClickListener(this);
        // A selected sticker gets a delete handle at its top left and a scale handle at its bottom
        // right.
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), BitmapStickerIcon.RIGHT_BOTTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());
        binding.stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon));
        // Downloaded lookup tables are read from the files folder when a filter names them.
        CGENativeLibrary.setLoadImageCallback(new CGENativeLibrary.LoadImageCallback() {
            @Override
            public Bitmap loadImage(String name, Object arg) {
                // BitmapFactory returns null when the file is absent or cannot be decoded.
                return BitmapFactory.decodeFile(new File(getFilesDir(), name).getAbsolutePath());
            }

            @Override
            public void loadImageOK(Bitmap bmp, Object arg) {
            }
        }, null);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back first closes an open panel; only while the tool strip shows does it ask
                // before leaving.
                if (panel != null) {
                    closePanel();
                } else {
                    new AlertDialog.Builder(FreeStyleActivity.this)
                            .setTitle(R.string.warning)
                            .setMessage(R.string.exit_confirm)
                            .setPositiveButton(R.string.exit, (dialog, which) -> finish())
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                }
            }
        });
        // addPhotos ignores a null extra, which leaves an empty canvas.
        addPhotos(getIntent().getParcelableArrayListExtra(EXTRA_IMAGES));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_free_style, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routed through the dispatcher so that Up acts like Back, closing a panel or asking
            // before exit.
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.itemSave) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Decodes the photos off the UI thread, at half the screen width, and adds each as it is ready. */
    private void addPhotos(List<Image> images) {
        if (images == null) {
            return;
        }
        // Both decode bounds are half the screen width, e.g. 540 px on a 1080 px wide screen; the
        // same value also caps the view's size.
        int size = BitmapUtils.getInstance(this).getScreenSize().x / 2;
        binding.progressBar.setVisibility(View.VISIBLE);
        // Glide's blocking get() must not run on the UI thread, so decoding runs on a plain thread
        // and each result is posted back in pick order.
        new Thread(() -> {
            for (Image image : images) {
                try {
                    Bitmap bitmap = Glide.with(getApplicationContext()).asBitmap().load(image.path).submit(size, size).get();
                    runOnUiThread(() -> addPhoto(bitmap, size));
                } catch (InterruptedException | ExecutionException e) {
                    // A photo that fails to load is skipped, and the rest still load.
                    e.printStackTrace();
                }
            }
            // Posted after every photo's own post, so the bar hides only once all photos are
            // added.
            runOnUiThread(() -> binding.progressBar.setVisibility(View.GONE));
        }).start();
    }

    /** Each photo is a framed card in the middle, a little lower and to the right of the one before. */
    private void addPhoto(Bitmap bitmap, int size) {
        photos.add(bitmap);
        ImageView view = new ImageView(this);
        // The tag keeps the unfiltered bitmap, so applyFilter always starts from the original and
        // filters never stack.
        view.setTag(bitmap);
        view.setAdjustViewBounds(true);
        view.setMaxWidth(size);
        view.setMaxHeight(size);
        view.setBackgroundColor(Color.WHITE);
        view.setPadding(border, border, border, border);
        // Uses the filter already chosen, so photos added later match the others.
        view.setImageBitmap(filter(bitmap));
        // The offset cycles with the child count before the add: 0, 40, 80, 120 px, then 0 again
        // for the fifth photo.
        float offset = 40 * (binding.collageView.getChildCount() % 4);
        view.setTranslationX(offset);
        view.setTranslationY(offset);
        binding.collageView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private Bitmap filter(Bitmap bitmap) {
        // The same intensity applies to all photos; with no config, the original bitmap is shown
        // as it is.
        return filterConfig.isEmpty() ? bitmap : CGENativeLibrary.filterImage_MultipleEffects(bitmap, filterConfig, filterIntensity);
    }

    private void openPanel(Fragment fragment, int title) {
        // Replacing inside the one container means that opening a panel drops any panel shown
        // before.
        panel = fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.flContainDetail, fragment).commit();
        binding.bottomDetailBar.setTitle(title);
        binding.freeStyleToolView.setVisibility(View.GONE);
        binding.llDetail.setVisibility(View.VISIBLE);
    }

    private void closePanel() {
        // Only called while panel is set; the field is cleared after the removal is queued.
        getSupportFragmentManager().beginTransaction().remove(panel).commit();
        panel = null;
        binding.llDetail.setVisibility(View.GONE);
        binding.freeStyleToolView.setVisibility(View.VISIBLE);
        // Deselecting hides the sticker handles once editing ends.
        binding.stickerView.deselectSticker();
    }

    /** Runs then at once when the file is there, else after it has been downloaded. */
    private void whenDownloaded(boolean downloaded, Consumer<DownloadCallback> download, Runnable then) {
        // When the file is already present, then runs synchronously and no progress is shown.
        if (downloaded) {
            then.run();
            return;
        }
        download.accept(new DownloadCallback() {
            @Override
            public void onStart() {
                binding.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onSuccess() {
                binding.progressBar.setVisibility(View.GONE);
                then.run();
            }

            @Override
            public void onFailed(boolean isNoInternet, String msg) {
                // On failure then never runs, so the choice is not applied and the canvas stays as
                // it was.
                binding.progressBar.setVisibility(View.GONE);
                Toast.makeText(FreeStyleActivity.this, isNoInternet ? R.string.error_internet : R.string.download_failed,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The dialog starts at color, and onPicked runs only when OK is pressed.
     */
    private void pickColor(int color, ColorPickerClickListener onPicked) {
        ColorPickerDialogBuilder.with(this)
                .setTitle(R.string.choose_color)
                .initialColor(color)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setPositiveButton(R.string.OK, onPicked)
                .setNegativeButton(R.string.cancel, null)
                .build()
                .show();
    }

    private void save() {
        // Deselected first so that the sticker handles are not drawn into the saved image.
        binding.stickerView.deselectSticker();
        // From Android 10 the image goes to MediaStore and the share screen gets its Uri; before
        // that, it is written as a JPEG file and the share screen gets the path.
        if (SdkVersion.isAtLeastQ()) {
            ImageFileUtils.saveViewToMediaStore(getContentResolver(), binding.flResult, 100, new UriCallback() {
                @Override
                public void onResult(Uri uri) {
                    startActivity(new Intent(FreeStyleActivity.this, ShareActivity.class).setData(uri));
                }

                @Override
                public void onCancel() {
                    Toast.makeText(FreeStyleActivity.this, R.string.save_image_failed, Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        String path = ImageFileUtils.createImagePath();
        ImageFileUtils.saveViewAsJpeg(binding.flResult, path, 100, new LoadCallback() {
            @Override
            public void onLoaded() {
                startActivity(new Intent(FreeStyleActivity.this, ShareActivity.class)
                        .putExtra(ShareActivity.EXTRA_IMAGE_PATH, path));
            }

            @Override
            public void onFailed() {
                Toast.makeText(FreeStyleActivity.this, R.string.save_image_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /* Tool strip */

    @Override
    public void onAddMoreClick() {
        addPhotosLauncher.launch(new Intent(this, AlbumSelectActivity.class).putExtra("type", 2));
    }

    @Override
    public void onRatioClick() {
        openPanel(RatioFragment.newInstance(true), R.string.ratio_type);
    }

    @Override
    public void onBackgroundClick() {
        // With no photos, the panel opens without a bitmap to preview.
        backgroundFragment = photos.isEmpty() ? FrameEditorFragment.newInstance()
                : FrameEditorFragment.newInstanceWithBitmap(photos.get(0));
        openPanel(backgroundFragment, R.string.background_type);
    }

    @Override
    public void onBorderClick() {
        // The current border seeds the panel's starting value.
        openPanel(BorderFragment.newInstance(border), R.string.border_type);
    }

    @Override
    public void onFilterClick() {
        openPanel(filterFragment = FilterFragment.newInstance(), R.string.filter_type);
    }

    @Override
    public void onOverlayClick() {
        openPanel(OverlayFragment.newInstance(), R.string.overlay_type);
    }

    @Override
    public void onStickerClick() {
        openPanel(StickerFragment.newInstance(), R.string.sticker_type);
    }

    @Override
    public void onTextClick() {
        // Text needs no choice in a panel first: a sticker is added and its panel opens at once.
        addText();
    }

    /* Bottom bar: the panels apply as they go, so both buttons close the panel. */

    @Override
    public void onLeftClick() {
        // Both buttons only close the panel, because the changes were already applied while it was
        // open.
        closePanel();
    }

    @Override
    public void onRightClick() {
        closePanel();
    }

    /* Ratio: flResult, the part that is saved, becomes the largest x:y frame inside flMain. */

    @Override
    public void onRatioSelected(int x, int y) {
        // Uses the laid-out size of flMain; before layout both are 0, and the frame then becomes 0
        // by 0.
        int width = binding.flMain.getWidth();
        int height = binding.flMain.getHeight();
        // Comparing width*y with height*x avoids division, and the larger side decides which edge
        // limits the frame. E.g. with 1080x1600 at 9:16, 17280 > 14400, so width becomes 900; at
        // 4:3, 3240 < 6400, so height becomes 810.
        if (width * y > height * x) {
            // Integer division rounds down, so the frame never exceeds flMain.
            width = height * x / y;
        } else {
            height = width * y / x;
        }
        binding.flResult.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
    }

    @Override
    public void onFullRatioSelected() {
        binding.flResult.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /* Background: a colour, a picked image, a downloaded background or the first photo blurred. */

    private void setBackgroundColor(int color) {
        // The image is cleared so that the colour behind it shows.
        binding.imgBackground.setImageDrawable(null);
        binding.imgBackground.setBackgroundColor(color);
    }

    @Override
    public void onBackgroundColorSelected(String color) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        setBackgroundColor(Color.parseColor(color));
    }

    @Override
    public void onColorPickerClick() {
        // The picker always starts at white, whatever the current background is.
        pickColor(Color.WHITE, (dialog, color, allColors) -> setBackgroundColor(color));
    }

    @Override
    public void onImagePickerClick() {
        backgroundLauncher.launch(new Intent(this, AlbumSelectActivity.class).putExtra("type", AlbumSelectActivity.TYPE_SINGLE));
    }

    @Override
    public void onBlurredPhotoClick() {
        // Blurs the first photo with blurAmount at full intensity; the same bitmap is shown as
        // background and as the panel's preview.
        Bitmap blurred = CGENativeLibrary.filterImage_MultipleEffects(photos.get(0), "#unpack @blur lerp " + blurAmount, 1.0f);
        binding.imgBackground.setImageBitmap(blurred);
        backgroundFragment.setPreviewBitmap(blurred);
    }

    @Override
    public void onBlurChanged(float blur) {
        blurAmount = blur;
        // Each slider change blurs the photo again and applies the result at once.
        onBlurredPhotoClick();
    }

    @Override
    public void onBackgroundSelected(Background background) {
        // The background file is fetched first if it is not yet stored, and is then loaded from
        // its local path.
        whenDownloaded(ImageFileUtils.isBackgroundDownloaded(this, background),
                callback -> ImageFileUtils.downloadBackground(this, background, callback),
                () -> Glide.with(this).load(ImageFileUtils.getBackgroundPath(this, background)).into(binding.imgBackground));
    }

    /* Border: a white frame of that width around every photo. */

    @Override
    public void onBorderChanged(int padding) {
        // Stored so that photos added later get the same frame.
        border = padding;
        for (int i = 0; i < binding.collageView.getChildCount(); i++) {
            binding.collageView.getChildAt(i).setPadding(border, border, border, border);
        }
    }

    /* Filter: one filter for all photos. */

    @Override
    public void onFilterClick(FilterAdapter adapter, FilterItem filterItem, int position, View view) {
        // A filter with a bitmap name uses a lookup table that must be on disk; the others are
        // plain configs and need no download.
        boolean lookupTable = !TextUtils.isEmpty(filterItem.getNameBitmap());
        whenDownloaded(!lookupTable || ImageFileUtils.isFilterDownloaded(this, filterItem),
                callback -> ImageFileUtils.downloadFilter(this, filterItem, callback), () -> {
                    // A lookup-table filter becomes a config that names the file, and the load
                    // callback set in onCreate resolves that name in the files folder.
                    filterConfig = lookupTable ? "@adjust lut " + filterItem.getNameBitmap() : filterItem.getConfig();
                    // Selected only after the filter is ready, so the highlight follows what is
                    // shown.
                    filterFragment.selectFilter(position);
                    applyFilter();
                });
    }

    @Override
    public void onFilterIntensityChanged(float intensity) {
        // Filters every photo again from its original; the filter itself stays the same.
        filterIntensity = intensity;
        applyFilter();
    }

    private void applyFilter() {
        for (int i = 0; i < binding.collageView.getChildCount(); i++) {
            // Every child was added by addPhoto, so each one is an ImageView tagged with its
            // original bitmap.
            ImageView view = (ImageView) binding.collageView.getChildAt(i);
            view.setImageBitmap(filter((Bitmap) view.getTag()));
        }
    }

    /* Overlay */

    @Override
    public void onOverlaySelected(Overlay overlay) {
        whenDownloaded(ImageFileUtils.isOverlayDownloaded(this, overlay),
                callback -> ImageFileUtils.downloadOverlay(this, overlay, callback),
                () -> Glide.with(this).load(ImageFileUtils.getOverlayPath(this, overlay)).into(binding.imgFilter));
    }

    @Override
    public void onOverlayAlphaChanged(int alpha) {
        // The alpha applies to the overlay image only, in the 0 to 255 range that ImageView takes.
        binding.imgFilter.setImageAlpha(alpha);
    }

    @Override
    public void onOverlayCleared() {
        binding.imgFilter.setImageDrawable(null);
    }

    /* Sticker */

    @Override
    public void onStickerIconSelected(StickerIcon icon) {
        // Asset stickers ship with the app, so only the other stickers may need a download.
        whenDownloaded(icon.isFromAssets() || ImageFileUtils.isStickerDownloaded(this, icon),
                callback -> ImageFileUtils.downloadSticker(this, icon, callback), () -> {
                    try {
                        // getFull names the asset to open; if the open fails, the error is printed
                        // and no sticker is added.
                        Drawable drawable = icon.isFromAssets() ? Drawable.createFromStream(getAssets().open(icon.getFull()), null)
                                : Drawable.createFromPath(ImageFileUtils.getStickerPath(this, icon));
                        binding.stickerView.addSticker(new DrawableSticker(drawable));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                });
    }

    /* Text: a new text sticker and the text panel bound to it; the panel edits the current one. */

    private void addText() {
        TextSticker sticker = new TextSticker(this);
        sticker.setText(getString(R.string.add_text_here));
        sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        sticker.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        // Resized after the text, alignment and colour are set, so that the box fits the text.
        sticker.resizeText();
        binding.stickerView.addSticker(sticker);
        // The panel is built from a state of this sticker, but its edits come back as callbacks
        // that editText applies to whichever sticker is current.
        openPanel(textFragment = TextEditFragment.newInstance(new TextStickerState(sticker)), R.string.text_type);
    }

    private void editText(Consumer<TextSticker> edit) {
        // Edits go to the selected sticker, not to the one the panel was opened for; with no
        // sticker or an image sticker selected, nothing happens.
        Sticker sticker = binding.stickerView.getCurrentSticker();
        if (sticker instanceof TextSticker) {
            edit.accept((TextSticker) sticker);
            ((TextSticker) sticker).resizeText();
            binding.stickerView.invalidate();
        }
    }

    @Override
    public void onDone() {
        // Done starts another text sticker with a fresh panel, which replaces the current panel.
        addText();
    }

    @Override
    public void onTextChanged(String text) {
        editText(sticker -> sticker.setText(text));
    }

    @Override
    public void onAlignmentChanged(Layout.Alignment alignment) {
        editText(sticker -> sticker.setTextAlign(alignment));
    }

    @Override
    public void onBoldToggled() {
        // XOR toggles only this flag: a second tap clears it, and the other flags are left
        // unchanged.
        editText(sticker -> sticker.setTextFlags(sticker.getTextFlags() ^ Paint.FAKE_BOLD_TEXT_FLAG));
    }

    @Override
    public void onItalicToggled() {
        // Italic is toggled in the typeface style, apart from the paint flags that bold uses, so
        // the two stay independent.
        editText(sticker -> sticker.setTypefaceStyle(sticker.getTypefaceStyle() ^ Typeface.ITALIC));
    }

    @Override
    public void onUnderlineToggled() {
        editText(sticker -> sticker.setTextFlags(sticker.getTextFlags() ^ Paint.UNDERLINE_TEXT_FLAG));
    }

    @Override
    public void onStrikeToggled() {
        editText(sticker -> sticker.setTextFlags(sticker.getTextFlags() ^ Paint.STRIKE_THRU_TEXT_FLAG));
    }

    @Override
    public void onColorClicked() {
        // The outer call only reads the current colour to start the picker; the inner call applies
        // the pick to whichever text sticker is current when OK is pressed.
        editText(sticker -> pickColor(sticker.getTextColor(), (dialog, color, allColors) -> {
            editText(current -> current.setTextColor(color));
            // The panel is told the new colour so that its own display matches.
            textFragment.setTextColor(color);
        }));
    }

    @Override
    public void onStrokeClicked() {
        editText(sticker -> pickColor(sticker.getStrokeColor(), (dialog, color, allColors) -> {
            editText(current -> current.setStrokeColor(color));
            textFragment.setStrokeColor(color);
        }));
    }

    @Override
    public void onFontClicked() {
        List<String> names = new ArrayList<>();
        List<Typeface> typefaces = new ArrayList<>();
        for (String file : StickerAssets.listFontFiles()) {
            // Shown names drop the extension, e.g. a file Sans.ttf is listed as Sans.
            names.add(file.substring(0, file.lastIndexOf('.')));
            // Every font is loaded again each time the dialog opens.
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/" + file));
        }
        FontSelectDialog dialog = new FontSelectDialog(this);
        dialog.setFonts(names, typefaces)
                .setTitle(R.string.select_font)
                .setPositiveButton(R.string.OK, (d, which) -> editText(sticker -> sticker.setTypeface(dialog.getSelectedTypeface())))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
