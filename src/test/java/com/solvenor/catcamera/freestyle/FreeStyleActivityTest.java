/*
 * Exercises FreeStyleActivity, where picked photos become movable views in a collage with stickers
 * above them. It covers dragging a photo and adding more, the ratio panel and back handling,
 * saving through MediaStore to the share screen, and deleting a sticker by its corner icon. Each
 * test starts from open(), which launches the activity with two generated photos and waits until
 * both views exist.
 */
package com.solvenor.catcamera.freestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.solvenor.catcamera.R;
import com.solvenor.catcamera.ShareActivity;
import com.solvenor.catcamera.myphoto.FakeMediaStore;
import com.solvenor.catcamera.utils.PrefsManager;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FreeStyleActivityTest {

    private FreeStyleActivity activity;
    private ViewGroup collageView;

    @Before
    public void open() throws Exception {
        PrefsManager.getInstance().init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeStyleActivity.class)
                .putParcelableArrayListExtra(FreeStyleActivity.EXTRA_IMAGES, photos("a", "b"));
        activity = Robolectric.buildActivity(FreeStyleActivity.class, intent).setup().get();
        collageView = activity.findViewById(R.id.collageView);
        waitForPhotos(2);
    }

    /**
     * Writes a blank 40×30 PNG for each name into the files directory and wraps it in an Image
     * whose id is its index in the list.
     */
    private static ArrayList<Image> photos(String... names) throws Exception {
        ArrayList<Image> images = new ArrayList<>();
        for (String name : names) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            images.add(new Image(images.size(), name, file.getAbsolutePath(), true));
        }
        return images;
    }

    private void waitForPhotos(int count) throws InterruptedException {
        // Polls for up to about 10 seconds (500 rounds of 20 ms), because the views appear only
        // after queued work runs. It then asserts the exact count, so extra views also fail.
        for (int i = 0; i < 500 && collageView.getChildCount() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, collageView.getChildCount());
    }

    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, with metaState 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void photosArePlacedMovedAndAdded() throws Exception {
        // Index 1 is the second photo added.
        View top = collageView.getChildAt(1);
        // The centre of the view as drawn: its layout position, plus half its size, plus the
        // translation already applied.
        float x = top.getLeft() + top.getWidth() / 2f + top.getTranslationX();
        float y = top.getTop() + top.getHeight() / 2f + top.getTranslationY();
        float startX = top.getTranslationX();
        // The gesture is dispatched to the sticker view, not the photo, yet it must move the
        // photo's translation by exactly the 25 px dragged.
        touch(activity.findViewById(R.id.stickerView), MotionEvent.ACTION_DOWN, x, y);
        touch(activity.findViewById(R.id.stickerView), MotionEvent.ACTION_MOVE, x + 25, y);
        touch(activity.findViewById(R.id.stickerView), MotionEvent.ACTION_UP, x + 25, y);
        assertEquals(startX + 25, top.getTranslationX(), 0.01f);

        activity.findViewById(R.id.itemAddMore).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AlbumSelectActivity.class.getName(), pick.getComponent().getClassName());
        // The picker must not be started in TYPE_SINGLE mode.
        assertNotEquals(AlbumSelectActivity.TYPE_SINGLE, pick.getIntExtra("type", AlbumSelectActivity.TYPE_SINGLE));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", photos("c")));
        // The picked photo c adds a third view to the collage.
        waitForPhotos(3);
    }

    @Test
    public void ratioPanelOpensFromItsToolAndBackClosesItThenAsks() {
        activity.findViewById(R.id.itemRatio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The ratio tool opens the detail panel with a RatioFragment in its container.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llDetail).getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.flContainDetail) instanceof RatioFragment);

        activity.findViewById(R.id.tv1_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View result = activity.findViewById(R.id.flResult);
        // After 1:1 is chosen, the result frame must be square.
        assertEquals(result.getWidth(), result.getHeight());

        // The first back closes the panel and shows the tool view again; the second back shows a
        // dialog and leaves the activity running.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.llDetail).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.freeStyleToolView).getVisibility());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void saveWritesTheCanvasToMediaStoreAndOpensShare() throws Exception {
        // Registered under MediaStore's authority, so the save's insert and write go to
        // FakeMediaStore.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.itemSave));

        // Read with no wait, so the share screen must already have been started when
        // onOptionsItemSelected returns.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        View result = activity.findViewById(R.id.flResult);
        Bitmap saved = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(share.getData()));
        // The bytes behind the share URI must decode to an image exactly the size of flResult.
        assertEquals(result.getWidth(), saved.getWidth());
        assertEquals(result.getHeight(), saved.getHeight());
    }

    @Test
    public void aStickerIsDeletedThroughItsCornerIcon() throws Exception {
        activity.findViewById(R.id.itemSticker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerSticker);
        // Measured and laid out by hand at 1080×600 so the adapter binds its first view holders,
        // which the clicks below need.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        // Tapping two sticker items adds two stickers to the sticker view.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        StickerView stickerView = activity.findViewById(R.id.stickerView);
        // Reads the sticker view's private stickers list by reflection. It is the live list, so
        // the removal below shows up in it.
        Field field = StickerView.class.getDeclaredField("stickers");
        field.setAccessible(true);
        List<?> stickers = (List<?>) field.get(stickerView);
        assertEquals(2, stickers.size());
        // The first sticker added is the one expected to remain, so the current sticker must be
        // the second.
        Object kept = stickers.get(0);
        Method corners = Sticker.class.getDeclaredMethod("getMappedCorners");
        corners.setAccessible(true);
        // getMappedCorners gives the current sticker's corners in view coordinates, and c[0], c[1]
        // is the first corner, where the tap must hit the delete icon.
        float[] c = (float[]) corners.invoke(stickerView.getCurrentSticker());
        touch(stickerView, MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(stickerView, MotionEvent.ACTION_UP, c[0], c[1]);
        assertEquals(Collections.singletonList(kept), stickers);
    }
}
