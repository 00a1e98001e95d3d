/*
 * Runs the app's start sequence once as a test. It sets up the splash, then starts, in order, each
 * intent that StartTest.handOn returns for it, building every screen from its own intent. The
 * fixed 360x640 dp xhdpi qualifiers give every capture the same pixel size. Each screen's decor
 * view is drawn into a bitmap and written as a numbered PNG, and the last screen started is
 * printed.
 */
package com.solvenor.catcamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as the launcher would (see README): the splash, then each screen
 * it opens, saving a picture of every screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Activity front = splash.get();
        save(front, "1-splash");
        int n = 2;
        for (Intent intent : StartTest.handOn(splash)) {
            // The class is loaded by the component's name and must extend Activity, or asSubclass
            // throws ClassCastException.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            front = Robolectric.buildActivity(screen, intent).setup().get();
            // Numbering starts at 2 after the splash, so the files sort in the order the screens
            // started.
            save(front, n++ + "-" + front.getClass().getSimpleName());
        }
        System.out.println("In front: " + front.getClass().getName());
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out; a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The folder is relative to the working directory the test runs in, and is created if
        // absent.
        new java.io.File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + name + ": " + activity.getClass().getName() + " -> target/screens/" + name + ".png");
    }
}
