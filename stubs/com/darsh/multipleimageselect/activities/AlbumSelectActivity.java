// Stand-in for com.darsh.multipleimageselect.activities.AlbumSelectActivity (darsh2 MultipleImageSelect fork):
// a grid of the images found through MediaStore and in the Pictures folder (recursively). With the int
// extra "type" = 1: one tap picks one image; without it the user picks several and confirms.
// The picked images come back as the Parcelable ArrayList extra "images" with RESULT_OK.
package com.darsh.multipleimageselect.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.darsh.multipleimageselect.models.Image;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class AlbumSelectActivity extends Activity {
    /** The "type" value that asks for a single image. */
    public static final int TYPE_SINGLE = 1;
    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".webp", ".gif", ".bmp", ".heic", ".heif"};

    private final List<Image> images = new ArrayList<>();
    private final ArrayList<Image> selected = new ArrayList<>();
    private boolean multiple;
    private int cellSize;
    private TextView statusText;
    private Button doneButton;
    private ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        multiple = getIntent().getIntExtra("type", 0) != TYPE_SINGLE;
        setTitle(multiple ? "Select images" : "Select an image");
        float density = getResources().getDisplayMetrics().density;
        cellSize = (int) (110 * density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        statusText = new TextView(this);
        statusText.setGravity(Gravity.CENTER);
        statusText.setPadding(0, (int) (16 * density), 0, (int) (16 * density));
        statusText.setText("Loading…");
        root.addView(statusText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // All images appear in one grid on this screen, whereas the library first lists albums and
        // opens each album's images on a second screen.
        GridView grid = new GridView(this);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth(cellSize);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setHorizontalSpacing((int) (2 * density));
        grid.setVerticalSpacing((int) (2 * density));
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onImageClicked(images.get(position)));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        if (multiple) {
            doneButton = new Button(this);
            doneButton.setOnClickListener(v -> returnImages(selected));
            root.addView(doneButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            updateDoneButton();
        }
        setContentView(root);

        new Thread(() -> {
            List<Image> found = findImages();
            runOnUiThread(() -> showImages(found));
        }).start();
    }

    private void showImages(List<Image> found) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        images.clear();
        images.addAll(found);
        adapter.notifyDataSetChanged();
        statusText.setText("No images found");
        statusText.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onImageClicked(Image image) {
        if (!multiple) {
            image.isSelected = true;
            ArrayList<Image> result = new ArrayList<>();
            result.add(image);
            returnImages(result);
            return;
        }
        image.isSelected = !image.isSelected;
        if (image.isSelected) {
            selected.add(image);
        } else {
            selected.remove(image);
        }
        adapter.notifyDataSetChanged();
        updateDoneButton();
    }

    private void updateDoneButton() {
        doneButton.setText(String.format(Locale.getDefault(), "Done (%d)", selected.size()));
        doneButton.setEnabled(!selected.isEmpty());
    }

    private void returnImages(ArrayList<Image> result) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("images", result);
        setResult(RESULT_OK, data);
        finish();
    }

    /** MediaStore's images first, newest first, then files of the Pictures folder it did not list. */
    private List<Image> findImages() {
        List<Image> found = new ArrayList<>();
        Set<String> paths = new HashSet<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(2);
                if (path != null && new File(path).isFile() && paths.add(path)) {
                    found.add(new Image(cursor.getLong(0), cursor.getString(1), path, false));
                }
            }
        } catch (RuntimeException e) {
            // MediaStore does not answer (e.g. without the storage permission): the folder scan still runs.
        }

        List<File> files = new ArrayList<>();
        Deque<File> folders = new ArrayDeque<>();
        folders.push(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        while (!folders.isEmpty()) {
            File[] children = folders.pop().listFiles();
            if (children == null) {
                continue;
            }
            for (File child : children) {
                if (child.isDirectory()) {
                    folders.push(child);
                } else if (isImageFile(child) && !paths.contains(child.getAbsolutePath())) {
                    files.add(child);
                }
            }
        }
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        long fileId = -1;
        for (File file : files) {
            found.add(new Image(fileId--, file.getName(), file.getAbsolutePath(), false));
        }
        return found;
    }

    private static boolean isImageFile(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String extension : IMAGE_EXTENSIONS) {
            if (name.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return images.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(AlbumSelectActivity.this);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Image image = images.get(position);
            // A picked image is framed.
            int frame = image.isSelected ? cellSize / 16 : 0;
            view.setPadding(frame, frame, frame, frame);
            view.setBackgroundColor(image.isSelected ? 0xFF2196F3 : Color.TRANSPARENT);
            view.setContentDescription(image.name);
            Glide.with(AlbumSelectActivity.this).load(image.path).centerCrop().into(view);
            return view;
        }
    }
}
