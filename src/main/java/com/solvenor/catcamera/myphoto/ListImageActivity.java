package com.solvenor.catcamera.myphoto;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.darsh.multipleimageselect.models.Image;
import com.solvenor.catcamera.R;
import com.solvenor.catcamera.commom.BaseActivity;
import com.solvenor.catcamera.utils.ImageFileUtils;
import com.solvenor.catcamera.utils.SdkVersion;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.databinding.ActivityListImageBinding;

/**
 * The photos the app has saved (Pictures/CuteCatFace: MediaStore from Android 10, the folder
 * before), newest first. A tap opens the preview at that photo; a deletion there reloads the list.
 */
public class ListImageActivity extends BaseActivity implements ImageListAdapter.OnImageClickListener {
    private ActivityListImageBinding binding;
    private ImageListAdapter adapter;
    private ArrayList<Image> images = new ArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final ActivityResultLauncher<Intent> previewLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK) {
                    loadImages();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityListImageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.my_photo);
        }
        adapter = new ImageListAdapter(this);
        binding.recyclerImage.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerImage.setAdapter(adapter);
        loadImages();
    }

    private void loadImages() {
        binding.progressBar.setVisibility(View.VISIBLE);
        Context context = getApplicationContext();
        executor.execute(() -> {
            ArrayList<Image> saved = loadSavedImages(context);
            runOnUiThread(() -> {
                if (isDestroyed()) {
                    return;
                }
                images = saved;
                adapter.setImages(saved);
                binding.progressBar.setVisibility(View.GONE);
            });
        });
    }

    static ArrayList<Image> loadSavedImages(Context context) {
        ArrayList<Image> saved = new ArrayList<>();
        if (SdkVersion.isAtLeastQ()) {
            Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME};
            String selection = MediaStore.MediaColumns.RELATIVE_PATH + " LIKE ?";
            String[] args = {Environment.DIRECTORY_PICTURES + File.separator + "CuteCatFace" + File.separator + "%"};
            String order = MediaStore.Images.Media.DATE_ADDED + " DESC, " + MediaStore.Images.Media._ID + " DESC";
            try (Cursor cursor = context.getContentResolver().query(collection, projection, selection, args, order)) {
                while (cursor != null && cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    saved.add(new Image(id, cursor.getString(1), ContentUris.withAppendedId(collection, id).toString(), false));
                }
            }
        } else {
            ImageFileUtils.ensureSaveDir();
            File[] files = ImageFileUtils.saveDir.listFiles(File::isFile);
            if (files != null) {
                Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
                for (File file : files) {
                    saved.add(new Image(0, file.getName(), file.getAbsolutePath(), false));
                }
            }
        }
        return saved;
    }

    @Override
    public void onImageClick(int position) {
        Intent intent = new Intent(this, PreviewImageActivity.class);
        intent.putParcelableArrayListExtra(PreviewImageActivity.EXTRA_IMAGES, images);
        intent.putExtra(PreviewImageActivity.EXTRA_POSITION, position);
        previewLauncher.launch(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        executor.shutdownNow();
        super.onDestroy();
    }
}
