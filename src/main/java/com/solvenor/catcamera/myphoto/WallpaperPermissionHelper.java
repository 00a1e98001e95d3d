package com.solvenor.catcamera.myphoto;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class WallpaperPermissionHelper {
    private WallpaperPermissionHelper() {
    }

    private static final int WALLPAPER_REQUEST_CODE = 6;
    private static final String[] WALLPAPER_PERMISSIONS = new String[]{Manifest.permission.SET_WALLPAPER};

    /**
     * Processes the result of permission request.
     */
    static void onRequestPermissionsResult(@NonNull PreviewImageActivity activity, int requestCode, int[] grantResults) {
        // Results for other request codes are ignored, so only this helper's request can set the
        // wallpaper.
        if (requestCode == WALLPAPER_REQUEST_CODE && PermissionUtils.verifyPermissions(grantResults)) {
            activity.setAsWallpaper();
        }
    }

    static void requestWallpaperPermission(@NonNull PreviewImageActivity activity) {
        // When hasSelfPermissions accepts, the wallpaper is set at once; otherwise the outcome comes back
        // through onRequestPermissionsResult with code 6.
        if (PermissionUtils.hasSelfPermissions(activity, WALLPAPER_PERMISSIONS)) {
            activity.setAsWallpaper();
        } else {
            ActivityCompat.requestPermissions(activity, WALLPAPER_PERMISSIONS, WALLPAPER_REQUEST_CODE);
        }
    }
}
