/*
 * Shows the passed images one per page and acts on the page in view. The title, share, delete and
 * wallpaper actions all find their image through currentImage, which reads the pager's index into
 * images. Image.path is read as a content Uri string from Android 10 on and as a file path before
 * it, so every file operation branches on SdkVersion.isAtLeastQ. Deleting shrinks images in place
 * and refreshes the pager. The wallpaper item first goes through WallpaperPermissionHelper, and
 * setting the wallpaper runs on a worker thread that posts its result back to the UI thread.
 */
package com.solvenor.catcamera.myphoto;

import android.app.WallpaperManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.darsh.multipleimageselect.models.Image;
import com.solvenor.catcamera.R;
import com.solvenor.catcamera.commom.BaseActivity;
import com.solvenor.catcamera.utils.ImageFileUtils;
import com.solvenor.catcamera.utils.SdkVersion;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.databinding.PreviewBinding;

/**
 * Full-screen pages of the saved photos ("list_image", opened at "position"): share, delete
 * (RESULT_OK tells the list to reload) and set as wallpaper.
 */
public class PreviewImageActivity extends BaseActivity {
    public static final String EXTRA_IMAGES = "list_image";
    public static final String EXTRA_POSITION = "position";

    private PreviewBinding binding;
    /**
     * The list from the intent, or an empty list when the extra is missing. Entries are removed as
     * images are deleted, so its size is the bound that indexes are checked against.
     */
    private ArrayList<Image> images;
    private ImagePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        images = getIntent().getParcelableArrayListExtra(EXTRA_IMAGES);
        if (images == null) {
            images = new ArrayList<>();
        }
        pagerAdapter = new ImagePagerAdapter(this, images);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        // A missing position extra opens the first image.
        binding.viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0), false);
        // Called directly because setCurrentItem reports no page change when the start position is
        // already 0, so the listener alone could leave the title empty.
        updateTitle();

        binding.shareImage.setOnClickListener(v -> shareCurrentImage());
        binding.deleteImage.setOnClickListener(v -> confirmDelete());
        binding.moreImage.setOnClickListener(this::showMoreMenu);
    }

    private Image currentImage() {
        int position = binding.viewPager.getCurrentItem();
        // Returns null when the index is past the end, for example index 0 of an empty list, so
        // callers can bail out instead of throwing.
        return position < images.size() ? images.get(position) : null;
    }

    private void updateTitle() {
        Image image = currentImage();
        binding.titleText.setText(image == null ? "" : image.name);
    }

    private void shareCurrentImage() {
        Image image = currentImage();
        if (image == null) {
            return;
        }
        // From Android 10 on, path holds a content Uri string; earlier it is a plain file path.
        if (SdkVersion.isAtLeastQ()) {
            ImageFileUtils.shareImageUri(this, Uri.parse(image.path), null, () -> { });
        } else {
            ImageFileUtils.shareImageFile(this, image.path, null, null);
        }
    }

    private void confirmDelete() {
        // Checked before the dialog opens; the index is read again only when the user confirms.
        if (currentImage() == null) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.myphoto_delete_confirm)
                .setPositiveButton(R.string.myphoto_delete, (dialog, which) -> deleteCurrentImage())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void deleteCurrentImage() {
        int position = binding.viewPager.getCurrentItem();
        Image image = images.get(position);
        boolean deleted;
        try {
            // ContentResolver.delete returns the number of rows removed, so more than zero means
            // success; File.delete reports success directly.
            deleted = SdkVersion.isAtLeastQ()
                    ? getContentResolver().delete(Uri.parse(image.path), null, null) > 0
                    : new File(image.path).delete();
        } catch (SecurityException e) {
            // A SecurityException from either branch counts as a failed delete, so a toast is
            // shown instead of a crash.
            deleted = false;
        }
        if (!deleted) {
            Toast.makeText(this, R.string.myphoto_delete_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // Set once an image is gone and never undone here, so the caller reloads its list however
        // this screen closes.
        setResult(RESULT_OK);
        images.remove(position);
        // Closing on the last deletion avoids a pager with no pages; the RESULT_OK set above still
        // reaches the caller.
        if (images.isEmpty()) {
            finish();
            return;
        }
        // The pager is told the list shrank. For example, deleting index 2 of 3 leaves two images,
        // and the title is then taken from whatever index the pager holds afterwards.
        pagerAdapter.notifyDataSetChanged();
        updateTitle();
    }

    private void showMoreMenu(View anchor) {
        PopupMenu popupMenu = new PopupMenu(this, anchor);
        popupMenu.getMenuInflater().inflate(R.menu.menu_preview_more, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.itemSetWallpaper) {
                // Only asks for permission; the wallpaper itself is set later, in setAsWallpaper.
                WallpaperPermissionHelper.requestWallpaperPermission(this);
                return true;
            }
            // Returning false leaves any other menu item unhandled.
            return false;
        });
        popupMenu.show();
    }

    /** Called by WallpaperPermissionHelper once SET_WALLPAPER is held. */
    void setAsWallpaper() {
        Image image = currentImage();
        if (image == null) {
            return;
        }
        // Shown before the thread starts and hidden only in the UI-thread callback, whether or not
        // setting the wallpaper succeeded.
        binding.progressBar.setVisibility(View.VISIBLE);
        // Obtained from the application context on the UI thread, before the worker starts.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        new Thread(() -> {
            boolean done;
            // try-with-resources closes the stream whether setStream succeeds or throws.
            try (InputStream in = SdkVersion.isAtLeastQ()
                    ? getContentResolver().openInputStream(Uri.parse(image.path))
                    : new FileInputStream(image.path)) {
                wallpaperManager.setStream(in);
                done = true;
            } catch (IOException | RuntimeException e) {
                // Read failures and wallpaper failures, runtime ones included, become a failure
                // toast rather than ending the worker thread with an exception.
                done = false;
            }
            // The lambda below needs an effectively final value, and done is assigned in two
            // branches, so it is copied here.
            boolean success = done;
            // View changes and toasts must happen on the UI thread, so the result is posted back
            // to it.
            runOnUiThread(() -> {
                binding.progressBar.setVisibility(View.GONE);
                Toast.makeText(this, success ? R.string.myphoto_wallpaper_set : R.string.myphoto_wallpaper_failed,
                        Toast.LENGTH_SHORT).show();
            });
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after the base call; the permission names are not passed on.
        WallpaperPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow just finishes, which keeps any result already set by a deletion.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
