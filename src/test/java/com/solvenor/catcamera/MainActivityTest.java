/*
 * Robolectric tests of the home screen. Each test exercises a card, a drawer entry or the back
 * key, then checks which activity MainActivity starts next and with what extras. Cards that take
 * images go through pickThrough, which writes real PNGs to the public Pictures directory, runs the
 * real album picker on them and hands its result back, so the card's launch logic sees the same
 * data as after a user's pick. Started intents are read from the shadow's queue in order, so each
 * getNextStartedActivity call consumes one of them.
 */
package com.solvenor.catcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.google.android.gms.ads.nativead.NativeAd;
import com.lanbenix.adsmodule.MyNativeView;
import com.lanbenix.languagepicker.activity.LanguageActivity;
import com.solvenor.catcamera.collage.CollageActivity;
import com.solvenor.catcamera.frame.FramesActivity;
import com.solvenor.catcamera.freestyle.FreeStyleActivity;
import com.solvenor.catcamera.myphoto.ListImageActivity;
import com.solvenor.catcamera.test.BodyShapeTestActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Builds the activity and drives it to resumed, ready for clicks.
     */
    private static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the card, picks the test's images in the album picker as a user would, hands the result back. */
    static Intent pickThrough(MainActivity main, int cardId, int images) throws Exception {
        // Each image is a 20 by 20 PNG named cat0, cat1 and so on, which is why the shaper test
        // checks for a cat0 prefix.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (int i = 0; i < images; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(pictures, "cat" + i + ".png"))) {
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        main.findViewById(cardId).performClick();
        // The click must have started the album picker, and the assertion stops the test here if
        // the card did anything else.
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(AlbumSelectActivity.class.getName(), pick.getComponent().getClassName());
        AlbumSelectActivity picker = Robolectric.buildActivity(AlbumSelectActivity.class, pick).setup().get();
        GridView grid = null;
        // Polls up to 100 times with 20 ms sleeps, about two seconds, because the picker loads
        // images in the background. The grid is looked up again on each pass as the second child
        // of the content root, and the loop ends once it lists at least the wanted number of
        // images.
        for (int i = 0; i < 100 && (grid == null || grid.getAdapter().getCount() < images); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            grid = (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        }
        for (int i = 0; i < images; i++) {
            // One item click per image written above, at positions 0 to images minus 1.
            grid.performItemClick(null, i, i);
        }
        // The picker may already have finished after the clicks; if it has not, the third child of
        // the content root is clicked to end the pick.
        if (!picker.isFinishing()) {
            ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2).performClick();
        }
        // Delivers the picker's result code and data to MainActivity as the answer to the pick
        // intent, so its result handling chooses the next screen.
        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void bodyShapeCardOpensTheShaperWithThePickedImagePath() throws Exception {
        Intent shaper = pickThrough(open(), R.id.cardBodyShape, 1);
        assertEquals(BodyShapeTestActivity.class.getName(), shaper.getComponent().getClassName());
        // Only the name's prefix is checked, which ties the extra to the first image written.
        assertTrue(new File(shaper.getStringExtra("image_path")).getName().startsWith("cat0"));
    }

    @Test
    public void photoEditorCardOpensTheEditorWithThePickedImage() throws Exception {
        Intent editor = pickThrough(open(), R.id.cardPhotoEditor, 1);
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        ArrayList<Image> images = editor.getParcelableArrayListExtra("list_image");
        assertEquals(1, images.size());
    }

    @Test
    public void collageCardOpensTheCollageWithEveryPickedImage() throws Exception {
        Intent collage = pickThrough(open(), R.id.cardCollage, 3);
        assertEquals(CollageActivity.class.getName(), collage.getComponent().getClassName());
        ArrayList<Image> images = collage.getParcelableArrayListExtra("list_image");
        // All three picked images must reach the collage, not just the first.
        assertEquals(3, images.size());
    }

    @Test
    public void freeStyleCardOpensTheFreeStyleWithEveryPickedImage() throws Exception {
        Intent freeStyle = pickThrough(open(), R.id.cardFreeStyle, 2);
        assertEquals(FreeStyleActivity.class.getName(), freeStyle.getComponent().getClassName());
        ArrayList<Image> images = freeStyle.getParcelableArrayListExtra("list_image");
        assertEquals(2, images.size());
    }

    @Test
    public void nativeAdAsksForAnAdAndStaysHiddenWithoutFill() {
        MainActivity main = open();
        ViewGroup ad = main.findViewById(R.id.nativeAds);
        // The ad container holds one child as soon as setup ends. After idling, with no ad served,
        // the container must be GONE.
        assertEquals(1, ad.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.GONE, main.findViewById(R.id.nativeAds).getVisibility());
    }

    @Test
    public void nativeAdViewMadeInCodeShowsItsCallToActionInWhite() throws Exception {
        MyNativeView view = new MyNativeView(open());
        // Calls the private display method by reflection with a hand-built NativeAd that has only
        // a headline and a call to action. This also exercises the view's handling of an absent
        // body, icon, price, store, rating and advertiser.
        java.lang.reflect.Method show = MyNativeView.class.getDeclaredMethod("showNativeAdPrimary", NativeAd.class);
        show.setAccessible(true);
        show.invoke(view, new NativeAd() {
            public String getHeadline() { return "Cats"; }
            public String getBody() { return null; }
            public String getCallToAction() { return "Install"; }
            public NativeAd.Image getIcon() { return null; }
            public String getPrice() { return null; }
            public String getStore() { return null; }
            public Double getStarRating() { return null; }
            public String getAdvertiser() { return null; }
            public void destroy() { }
        });
        TextView button = view.findViewById(R.id.ad_call_to_action);
        assertEquals("Install", button.getText().toString());
        // A view built in code rather than inflated must still show its call-to-action text in
        // white.
        assertEquals(Color.WHITE, button.getCurrentTextColor());
    }

    @Test
    public void frameCardOpensTheFrames() {
        MainActivity main = open();
        main.findViewById(R.id.cardFrame).performClick();
        assertEquals(FramesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myPhotoCardAsksForImagesThenOpensTheSavedPhotos() {
        MainActivity main = open();
        main.findViewById(R.id.cardMyPhoto).performClick();
        // Without the permission, the first click must request it. Robolectric records both the
        // request and the system permission activity it starts.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());

        // Simulates the user granting the permission, and the grant alone must open the
        // saved-photos list.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(ListImageActivity.class.getName(), list.getComponent().getClassName());

        // Once the permission is held, a second click opens the list directly, with no new
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        main.findViewById(R.id.cardMyPhoto).performClick();
        assertEquals(ListImageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedPermissionOpensNothing() {
        MainActivity main = open();
        main.findViewById(R.id.cardMyPhoto).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Consumes the permission-request intent queued by the click, so the null check below sees
        // only what the denial started.
        shadowOf(main).getNextStartedActivity();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void drawerOpensTheLanguagePickerAndAboutUsWithTheVersion() {
        MainActivity main = open();
        com.google.android.material.navigation.NavigationView drawer = main.findViewById(R.id.navigationView);
        // performIdentifierAction fires the drawer's item handling the way a tap on that entry
        // would.
        drawer.getMenu().performIdentifierAction(R.id.nav_language, 0);
        assertEquals(LanguageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.nav_about_us, 0);
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());

        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        // The about screen must show the build's version name exactly.
        assertEquals(BuildConfig.VERSION_NAME, ((android.widget.TextView) screen.findViewById(R.id.tvVersionValue)).getText().toString());
    }

    @Test
    public void aLanguagePickedInTheDrawerShowsOnTheMainScreenAtOnce() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        com.google.android.material.navigation.NavigationView drawer = controller.get().findViewById(R.id.navigationView);
        drawer.getMenu().performIdentifierAction(R.id.nav_language, 0);
        LanguageActivity picker = Robolectric.buildActivity(LanguageActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        ListView languages = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // Row 1 of the picker's list is chosen, and the card title expected below is that
        // language's text for the editor card.
        languages.performItemClick(null, 1, 1);

        // Takes the same activity instance through stop and restart, as returning from the picker
        // would, and the new language must show after resume.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The card's first child holds its title text.
        TextView card = (TextView) ((ViewGroup) controller.get().findViewById(R.id.cardPhotoEditor)).getChildAt(0);
        assertEquals("Editor de fotos", card.getText().toString());
    }

    @Test
    public void backClosesAnOpenDrawerBeforeItLeaves() {
        MainActivity main = open();
        // The drawer layout is reached as the navigation view's parent.
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.navigationView).getParent();
        // Opened without animation so the drawer is fully open before back is pressed.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        // Runs fifty 20 ms frames, one second in all. Each frame advances the main looper and
        // calls computeScroll so the closing slide settles.
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            drawer.computeScroll();
        }
        // The first back only closes the drawer and the activity stays; only the second back
        // finishes it.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
