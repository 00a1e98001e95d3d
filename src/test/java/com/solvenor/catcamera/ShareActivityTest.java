/*
 * Opens ShareActivity on a small JPEG written into the app's files folder and checks what it shows
 * and which intents it starts. Each test builds a fresh activity with the image path extra and
 * idles the main looper. Started intents and toasts are read back from Robolectric's shadows
 * rather than delivered. Share targets are faked by registering an activity with an image/jpeg
 * ACTION_SEND filter in the shadow package manager. Most tests first mark the app as rated through
 * ConfigCache, because the feedback view otherwise hides the share buttons.
 */
package com.solvenor.catcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;

import com.solvenor.catcamera.utils.ConfigCache;
import com.solvenor.catcamera.utils.PrefsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private File image;

    @Before
    public void saveImage() throws Exception {
        // FileProvider keeps the roots of the first test's data folder; each test has its own.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is static, so it outlives each test's application unless it is emptied here
        // before any URI is built.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        PrefsManager.getInstance().init(RuntimeEnvironment.getApplication());
        image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "CuteCatFace_1.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A blank 8x8 image is enough, since the tests look at the path and the share URI,
            // never at the pixels.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private ShareActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra(ShareActivity.EXTRA_IMAGE_PATH, image.getAbsolutePath());
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void installApp(String packageName) {
        // Only the package is checked later; the activity name is built from it so each fake app
        // has a unique component.
        ComponentName component = new ComponentName(packageName, packageName + ".ShareActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        // The filter must match the share intent, ACTION_SEND with the default category and
        // image/jpeg, or the fake app is not resolved.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            // addDataType throws a checked exception for a malformed type, which becomes a test
            // failure here.
            filter.addDataType("image/jpeg");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void showsTheSavedImageWithItsPath() {
        ShareActivity activity = open();
        assertEquals(image.getAbsolutePath(), ((android.widget.TextView) activity.findViewById(R.id.pathText)).getText().toString());
    }

    @Test
    public void feedbackCoversTheButtonsUntilTheAppIsRated() {
        ShareActivity activity = open();
        // While unrated, the share buttons are hidden behind the feedback view.
        assertEquals(View.GONE, activity.findViewById(R.id.contentLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.feedbackContainer).getVisibility());

        ((RatingBar) activity.findViewById(R.id.ratingBar)).setRating(5);
        // The rating is set directly on the bar, so submit sees five stars without any touch on
        // the stars.
        activity.findViewById(R.id.submitButton).performClick();

        assertTrue(ConfigCache.isRated());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contentLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.feedbackContainer).getVisibility());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.solvenor.catcamera"), store.getData());

        // A new activity reads the rated flag from ConfigCache and skips the feedback view.
        ShareActivity again = open();
        assertEquals(View.VISIBLE, again.findViewById(R.id.contentLayout).getVisibility());
    }

    @Test
    public void appButtonSendsTheImageToThatApp() {
        ConfigCache.setRated(true);
        installApp("com.whatsapp");
        ShareActivity activity = open();
        activity.findViewById(R.id.whatsappButton).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The app button still wraps its intent in an outer one, and the targeted send intent is
        // the EXTRA_INTENT inside it.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("image/jpeg", sent.getType());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes out as a content URI from the app's FileProvider authority, not as a file
        // path.
        assertEquals("com.solvenor.catcamera.provider", stream.getAuthority());
    }

    @Test
    public void missingAppShowsInstallToast() {
        ConfigCache.setRated(true);
        ShareActivity activity = open();
        // Viber is never registered, so the button finds no app and starts nothing.
        activity.findViewById(R.id.viberButton).performClick();

        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // The toast text is install_to_use, then a space and the app name.
        assertEquals(activity.getString(R.string.install_to_use) + " Viber", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void genericShareOpensTheChooser() {
        ConfigCache.setRated(true);
        installApp("com.example.gallery");
        ShareActivity activity = open();
        activity.findViewById(R.id.shareButton).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A null package leaves the choice of app open in the chooser.
        assertEquals(null, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
    }

    @Test
    public void homeReturnsToTheMainScreenAndBackFinishesAfterTheAd() {
        ConfigCache.setRated(true);
        ShareActivity activity = open();
        // Clicks the menu item with the app's home id through the shadow, with no toolbar touch.
        shadowOf(activity).clickMenuItem(R.id.home);
        shadowOf(Looper.getMainLooper()).idle();

        Intent main = shadowOf(activity).getNextStartedActivity();
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        ShareActivity again = open();
        // Back goes through the dispatcher so registered callbacks run. Idling then lets any
        // posted work finish before the checks.
        again.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.isFinishing());
        // Back finishes without starting another screen.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
