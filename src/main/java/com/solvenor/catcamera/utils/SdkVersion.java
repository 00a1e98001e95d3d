/*
 * Wraps an SDK-level check and an intent launch that other screens share.
 */
package com.solvenor.catcamera.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * Platform checks and the store page.
 */
public class SdkVersion {

    /** From Android 10 (Q) on, images are saved through MediaStore. */
    public static boolean isAtLeastQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Opens the app's page in the store app, or in the browser where there is none. */
    public static void openRatingPage(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            // The market scheme opens an installed store app. When no app handles it,
            // startActivity throws ActivityNotFoundException and the web page for the same package
            // id opens instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
