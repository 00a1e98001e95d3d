package com.solvenor.catcamera;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;

import com.lanbenix.languagepicker.activity.LanguageActivity;
import com.solvenor.catcamera.commom.BaseActivity;
import com.solvenor.catcamera.myphoto.ListImageActivity;
import com.solvenor.catcamera.utils.RemoteConfigLoader;

import app.databinding.ActivityMainBinding;
import app.databinding.Variant1LayoutMainBinding;

/**
 * The main screen: a card for each feature, the drawer and a native ad.
 */
public class MainActivity extends BaseActivity {

    private ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Variant1LayoutMainBinding main = binding.layoutVariant1;

        setSupportActionBar(main.toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, main.drawerLayout, main.toolbar,
                R.string.open_drawer, R.string.close_drawer);
        main.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        main.navigationView.setNavigationItemSelectedListener(item -> {
            main.drawerLayout.closeDrawers();
            if (item.getItemId() == R.id.nav_language) {
                startActivity(new Intent(this, LanguageActivity.class));
            } else if (item.getItemId() == R.id.nav_about_us) {
                startActivity(new Intent(this, AboutUsActivity.class));
            }
            return true;
        });

        main.cardMyPhoto.setOnClickListener(v -> openMyPhotos());

        // Keeps the stored backgrounds, filters, frames, overlays and stickers up to date.
        RemoteConfigLoader.startBackgroundsSync();
        RemoteConfigLoader.startFiltersSync();
        RemoteConfigLoader.startFramesSync();
        RemoteConfigLoader.startOverlaysSync();
        RemoteConfigLoader.startStickersSync();
    }

    /** The saved photos need the storage permission that the device's Android version asks for. */
    private void openMyPhotos() {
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
        StoragePermissions.onStoragePermissionResult(this, requestCode, grantResults);
    }

    void openImageListWithPermission() {
        startActivity(new Intent(this, ListImageActivity.class));
    }

    void openImageListWithReadPermission() {
        openImageListWithPermission();
    }

    void openImageListWithMediaPermission() {
        openImageListWithPermission();
    }
}
