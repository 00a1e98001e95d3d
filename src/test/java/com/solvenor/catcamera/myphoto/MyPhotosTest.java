/*
 * Tests the saved-photos screens against FakeMediaStore. ListImageActivity lists the app's saved
 * photos newest first, and PreviewImageActivity pages through them with a title and shares,
 * deletes or sets the shown one as wallpaper. Photos are saved through
 * ImageFileUtils.saveBitmapToMediaStore, whose callback collects their URIs in saved, in save
 * order. WallpaperShadow records the wallpaper that was set. setUp registers a fresh provider and
 * clears that record before each test.
 */
package com.solvenor.catcamera.myphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.darsh.multipleimageselect.models.Image;
import com.solvenor.catcamera.R;
import com.solvenor.catcamera.utils.ImageFileUtils;
import com.solvenor.catcamera.utils.UriCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class MyPhotosTest {
    /**
     * URIs in save order; the screens show them in reverse.
     */
    private final List<Uri> saved = new ArrayList<>();

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        // The field is static, so it is cleared to keep one test's wallpaper out of the next.
        WallpaperShadow.wallpaper = null;
    }

    /** Saves a photo the way the app does on Android 10+ (MediaStore, Pictures/CuteCatFace). */
    private void savePhoto() throws InterruptedException {
        Thread.sleep(2); // names carry the time in milliseconds
        ImageFileUtils.saveBitmapToMediaStore(RuntimeEnvironment.getApplication().getContentResolver(),
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 90, new UriCallback() {
                    @Override
                    public void onResult(Uri uri) {
                        saved.add(uri);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private static void waitWhileShown(View progress) throws InterruptedException {
        // Polls for up to 5 seconds of uptime, idling the main looper each round. It returns as
        // soon as the progress view is no longer visible and fails otherwise.
        for (long end = SystemClock.uptimeMillis() + 5000; SystemClock.uptimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (progress.getVisibility() != View.VISIBLE) {
                return;
            }
        }
        throw new AssertionError("still loading");
    }

    private ListImageActivity openList() throws InterruptedException {
        ListImageActivity list = Robolectric.buildActivity(ListImageActivity.class).setup().get();
        // Loading is complete once the progress bar hides.
        waitWhileShown(list.findViewById(R.id.progressBar));
        return list;
    }

    private static List<String> paths(List<Image> images) {
        List<String> paths = new ArrayList<>();
        for (Image image : images) {
            // Images from the store carry their content URI string as path, which is what the
            // tests compare against saved.
            paths.add(image.path);
        }
        return paths;
    }

    /** Opens the list, taps the photo at position and opens the preview with the started intent. */
    private PreviewImageActivity openPreview(ListImageActivity list, int position) {
        RecyclerView recycler = list.findViewById(R.id.recyclerImage);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PreviewImageActivity.class, intent).setup().get();
    }

    @Test
    public void listShowsTheSavedPhotosNewestFirstAndOpensTheTappedOne() throws Exception {
        savePhoto();
        savePhoto();
        ContentValues other = new ContentValues();
        other.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/Other");
        // A row in another folder, stored as Pictures/Other/ by the fake, must not be listed.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, other);

        ListImageActivity list = openList();
        RecyclerView recycler = list.findViewById(R.id.recyclerImage);
        // Only the two photos from the app's folder are listed.
        assertEquals(2, recycler.getAdapter().getItemCount());

        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(PreviewImageActivity.class.getName(), intent.getComponent().getClassName());
        // In newest-first order, position 1 is the older photo, saved.get(0).
        assertEquals(1, intent.getIntExtra(PreviewImageActivity.EXTRA_POSITION, -1));
        ArrayList<Image> images = intent.getParcelableArrayListExtra(PreviewImageActivity.EXTRA_IMAGES);
        // The whole list goes to the preview, newest first: saved.get(1), then saved.get(0).
        assertEquals(List.of(saved.get(1).toString(), saved.get(0).toString()), paths(images));
    }

    @Test
    public void savingClosesThePhotoStream() throws Exception {
        boolean[] closed = {false};
        // The first insert into the fresh table gets _id 1, so this stream receives the photo's
        // bytes and records when it is closed.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), new ByteArrayOutputStream() {
                    @Override
                    public void close() {
                        closed[0] = true;
                    }
                });
        savePhoto();
        // The callback has already run by the time savePhoto returns.
        assertEquals(1, saved.size());
        assertTrue(closed[0]);
    }

    @Test
    public void listIsEmptyWithoutSavedPhotos() throws Exception {
        RecyclerView recycler = openList().findViewById(R.id.recyclerImage);
        assertEquals(0, recycler.getAdapter().getItemCount());
    }

    @Test
    public void previewSwipesBetweenPhotosWithTheirTitleAndSharesTheShownOne() throws Exception {
        savePhoto();
        savePhoto();
        // Opened at position 1, which is the older photo.
        PreviewImageActivity preview = openPreview(openList(), 1);
        ViewPager pager = preview.findViewById(R.id.viewPager);
        TextView title = preview.findViewById(R.id.tv);
        List<Image> images = preview.getIntent().getParcelableArrayListExtra(PreviewImageActivity.EXTRA_IMAGES);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(images.get(1).name, title.getText().toString());
        pager.setCurrentItem(0);
        // Moving to page 0 updates the title to the newest photo's name.
        assertEquals(images.get(0).name, title.getText().toString());

        preview.findViewById(R.id.imgShare).performClick();
        // The started intent wraps the ACTION_SEND in EXTRA_INTENT, as a chooser does.
        Intent sent = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // Page 0 in newest-first order is saved.get(1), the second photo saved.
        assertEquals(saved.get(1), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesThePhotoAndTheListReloads() throws Exception {
        savePhoto();
        savePhoto();
        ListImageActivity list = openList();
        // Position 0 is the newer photo, saved.get(1).
        PreviewImageActivity preview = openPreview(list, 0);
        preview.findViewById(R.id.imgDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the confirm click before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // One page remains and the preview has set RESULT_OK for the list.
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // The store now holds only the older photo.
        assertEquals(List.of(saved.get(0).toString()), paths(ListImageActivity.loadSavedImages(list)));

        // Delivers the preview's result to the list by hand; the list must reload and drop to one
        // row.
        shadowOf(list).receiveResult(new Intent(list, PreviewImageActivity.class), Activity.RESULT_OK, null);
        waitWhileShown(list.findViewById(R.id.progressBar));
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.recyclerImage)).getAdapter().getItemCount());
    }

    private static void chooseSetAsWallpaper(PreviewImageActivity preview) {
        preview.findViewById(R.id.imgMore).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's item listener directly with the set-wallpaper item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.itemSetWallpaper));
    }

    @Test
    public void moreSetsTheShownPhotoAsWallpaper() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SET_WALLPAPER);
        savePhoto();
        PreviewImageActivity preview = openPreview(openList(), 0);
        chooseSetAsWallpaper(preview);
        // Setting the wallpaper runs behind the progress bar, so waiting for the bar to hide means
        // the work has finished.
        waitWhileShown(preview.findViewById(R.id.progressBar));
        assertNotNull(WallpaperShadow.wallpaper);
    }

    @Test
    public void refusedWallpaperPermissionLeavesTheWallpaper() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.SET_WALLPAPER);
        savePhoto();
        PreviewImageActivity preview = openPreview(openList(), 0);
        chooseSetAsWallpaper(preview);
        // With the permission denied, the preview requests it with request code 6.
        assertEquals(6, shadowOf(preview).getLastRequestedPermission().requestCode);

        // Answers that request as refused; afterwards the progress bar must be hidden and no
        // wallpaper set.
        preview.onRequestPermissionsResult(6, new String[]{Manifest.permission.SET_WALLPAPER},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, preview.findViewById(R.id.progressBar).getVisibility());
        assertNull(WallpaperShadow.wallpaper);
    }
}
