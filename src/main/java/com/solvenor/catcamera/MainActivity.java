/*
 * Hub screen. Its cards either open the album picker for an editor or open a screen directly, and
 * the drawer opens the language and about screens. pickImages records the target editor in pickFor
 * before launching AlbumSelectActivity; the shared albumLauncher result then reaches
 * onImagesPicked, which forwards the images to that editor. The language saved at creation is
 * compared on restart, so the screen is rebuilt after a change in LanguageActivity. My photos
 * first asks StoragePermissions for the permission that fits the Android version, and the
 * permission results are forwarded back to it.
 */
package com.solvenor.catcamera;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.lanbenix.languagepicker.activity.LanguageActivity;
import com.solvenor.catcamera.commom.BaseActivity;
import com.solvenor.catcamera.collage.CollageActivity;
import com.solvenor.catcamera.frame.FramesActivity;
import com.solvenor.catcamera.freestyle.FreeStyleActivity;
import com.solvenor.catcamera.myphoto.ListImageActivity;
import com.solvenor.catcamera.test.BodyShapeTestActivity;
import com.solvenor.catcamera.utils.RemoteConfigLoader;

import java.util.ArrayList;

import app.databinding.ActivityMainBinding;
import app.databinding.Variant1LayoutMainBinding;

/**
 * The main screen: a card for each feature, the drawer and a native ad.
 */
public class MainActivity extends BaseActivity {

    /**
     * Put in the picker's type extra for the single-image editors; the multi-image editors send no
     * type extra.
     */
    private static final int PICK_ONE = 1;

    private ActivityMainBinding binding;
    private ActivityResultLauncher<Intent> albumLauncher;
    /** The editor that the images being picked are for. */
    private Class<? extends Activity> pickFor;
    /** The language the screen was made in; a new pick from the drawer remakes it. */
    private String language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded before inflation so onRestart can compare it with the saved choice.
        language = LanguageActivity.getSavedLanguage(this);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Variant1LayoutMainBinding main = binding.layoutVariant1;

        setSupportActionBar(main.toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, main.drawerLayout, main.toolbar,
                R.string.open_drawer, R.string.close_drawer);
        main.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // The drawer closes on every pick, and items other than language and about do nothing more
        // but are still reported as handled.
        main.navigationView.setNavigationItemSelectedListener(item -> {
            main.drawerLayout.closeDrawers();
            if (item.getItemId() == R.id.nav_language) {
                startActivity(new Intent(this, LanguageActivity.class));
            } else if (item.getItemId() == R.id.nav_about_us) {
                startActivity(new Intent(this, AboutUsActivity.class));
            }
            return true;
        });

        // Registered in onCreate because the activity result API needs registration before the
        // activity starts. One launcher serves every editor, and pickFor tells them apart.
        albumLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onImagesPicked);
        main.cardPhotoEditor.setOnClickListener(v -> pickImages(PhotoEditorActivity.class, true));
        main.cardCollage.setOnClickListener(v -> pickImages(CollageActivity.class, false));
        main.cardBodyShape.setOnClickListener(v -> pickImages(BodyShapeTestActivity.class, true));
        // Frames opens without picking images first.
        main.cardFrame.setOnClickListener(v -> startActivity(new Intent(this, FramesActivity.class)));
        main.cardFreeStyle.setOnClickListener(v -> pickImages(FreeStyleActivity.class, false));
        main.cardMyPhoto.setOnClickListener(v -> openMyPhotos());

        // Keeps the stored backgrounds, filters, frames, overlays and stickers up to date.
        RemoteConfigLoader.startBackgroundsSync();
        RemoteConfigLoader.startFiltersSync();
        RemoteConfigLoader.startFramesSync();
        RemoteConfigLoader.startOverlaysSync();
        RemoteConfigLoader.startStickersSync();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A language change made while another screen was on top rebuilds this one, so
        // BaseActivity.attachBaseContext applies the new locale.
        if (!language.equals(LanguageActivity.getSavedLanguage(this))) {
            recreate();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and only leaves the screen when the drawer is shut.
        if (binding.layoutVariant1.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.layoutVariant1.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    private void pickImages(Class<? extends Activity> editor, boolean single) {
        // pickFor must be set before launch because the result callback reads it. A second pick
        // before a result overwrites the first target.
        pickFor = editor;
        Intent intent = new Intent(this, AlbumSelectActivity.class);
        if (single) {
            intent.putExtra("type", PICK_ONE);
        }
        albumLauncher.launch(intent);
    }

    /** Body shape takes the path of one image; the other editors take the picked images. */
    private void onImagesPicked(ActivityResult result) {
        // getData is null when the picker returns nothing, and the list may be missing. Both null
        // cases, an empty list and any non-OK result end the flow without opening an editor.
        ArrayList<Image> images = result.getData() == null ? null : result.getData().getParcelableArrayListExtra("images");
        if (result.getResultCode() != RESULT_OK || images == null || images.isEmpty()) {
            return;
        }
        Intent intent = new Intent(this, pickFor);
        // Body shape gets only the first image's path under image_path; every other editor gets
        // the whole parcelable list under list_image.
        if (pickFor == BodyShapeTestActivity.class) {
            intent.putExtra("image_path", images.get(0).path);
        } else {
            intent.putParcelableArrayListExtra("list_image", images);
        }
        startActivity(intent);
    }

    /** The saved photos need the storage permission that the device's Android version asks for. */
    private void openMyPhotos() {
        // Android 13 and up asks for media images, 10 to 12 for read storage only, and older
        // versions for read and write storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            StoragePermissions.requestMediaImages(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            StoragePermissions.requestReadStorage(this);
        } else {
            StoragePermissions.requestReadWriteStorage(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // StoragePermissions decides from requestCode and grantResults what happens next.
        StoragePermissions.onStoragePermissionResult(this, requestCode, grantResults);
    }

    void openImageListWithPermission() {
        startActivity(new Intent(this, ListImageActivity.class));
    }

    /**
     * The read and media variants both lead to the same list screen as
     * openImageListWithPermission.
     */
    void openImageListWithReadPermission() {
        openImageListWithPermission();
    }

    void openImageListWithMediaPermission() {
        openImageListWithPermission();
    }
}
