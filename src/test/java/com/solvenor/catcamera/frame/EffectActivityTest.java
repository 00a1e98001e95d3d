/*
 * Drives EffectActivity end to end. A generated PNG goes in through the image_path extra, one
 * effect is picked from the list and applied from the menu, and the activity must finish with
 * RESULT_OK. Its result intent must carry the effect's config string and a rendered file as wide
 * as the source. The await and photo helpers are static so the frames flow test can reuse them.
 */
package com.solvenor.catcamera.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.solvenor.catcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class EffectActivityTest {

    /**
     * Polls the condition up to 1500 times, 10 ms apart (about 15 seconds), running the main
     * looper's queued work each round. The final idle runs work posted just before the condition
     * turned true. It returns silently on timeout, so callers must assert afterwards.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a blank PNG, width by 30 pixels, into the app's files directory and returns the file.
     * Only the width varies, so tests tell images apart by their width.
     */
    static File photo(String name, int width) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void theChosenEffectIsReturnedWithTheRenderedPhoto() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EffectActivity.class)
                .putExtra("image_path", photo("effect.png", 40).getAbsolutePath());
        EffectActivity activity = Robolectric.buildActivity(EffectActivity.class, intent).setup().get();
        androidx.recyclerview.widget.RecyclerView effects = activity.findViewById(R.id.recyclerEffects);
        // Waits until the second effect row exists and its thumbnail drawable is set, so the click
        // below lands on a bound item.
        await(() -> effects.getChildCount() > 1 && ((android.widget.ImageView) effects.getChildAt(1).findViewById(R.id.imgEffect)).getDrawable() != null);

        effects.getChildAt(1).performClick();
        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(R.id.itemApplyEffect);
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("@adjust saturation 0", result.getStringExtra("config_key"));
        Bitmap saved = BitmapFactory.decodeFile(result.getStringExtra("effect_file"));
        assertNotNull(saved);
        // Same 40 px width as the photo written above, so rendering keeps the source size.
        assertEquals(40, saved.getWidth());
    }
}
