/*
 * Asks for storage or media-image permissions on behalf of FrameEditActivity and calls back into
 * it once they are held. Each request method first checks the permissions and, if they are already
 * granted, calls the activity's matching callback at once. Otherwise it starts a system request
 * tagged with its own code. handlePermissionResult routes the result by that code and calls the
 * same callback only when verifyPermissions accepts the grant results, so a denial produces no
 * callback.
 */
package com.solvenor.catcamera.frame;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class StoragePermissions {

    private StoragePermissions() {
    }

    /**
     * The three codes are distinct, so handlePermissionResult can tell which request a result
     * belongs to.
     */
    private static final int REQUEST_READ_WRITE = 0;
    private static final int REQUEST_READ = 1;
    private static final int REQUEST_MEDIA = 2;
    private static final String[] PERMISSIONS_READ_WRITE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] PERMISSIONS_READ = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private static final String[] PERMISSIONS_MEDIA = {
            Manifest.permission.READ_MEDIA_IMAGES
    };

    /**
     * Checks if the app has permission to write to device storage
     * If the app does not has permission then the user will be prompted to grant permissions
     */
    static void requestReadWriteStorage(@NonNull FrameEditActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS_READ_WRITE)) {
            activity.onStoragePermissionGranted();
        } else {
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_READ_WRITE,
                    REQUEST_READ_WRITE);
        }
    }

    static void requestReadStorage(@NonNull FrameEditActivity activity) {
        // Read-only access is checked separately from the read-write pair, so a host holding only
        // read permission still gets this callback without a prompt.
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS_READ)) {
            activity.onReadStoragePermissionGranted();
        } else {
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_READ,
                    REQUEST_READ);
        }
    }

    static void requestMediaImages(@NonNull FrameEditActivity activity) {
        // When the permission is already held, the callback runs synchronously inside this call,
        // before it returns.
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS_MEDIA)) {
            activity.onMediaPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_MEDIA,
                    REQUEST_MEDIA);
        }
    }

    /**
     * Calls the callback matching the request code when all requested
     * permissions were granted.
     */
    static void handlePermissionResult(@NonNull FrameEditActivity activity, int requestCode, int[] grantResults) {
        // Request codes other than the three above match no case and are ignored.
        switch (requestCode) {
            case REQUEST_READ_WRITE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onStoragePermissionGranted();
                }
                break;
            case REQUEST_READ:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onReadStoragePermissionGranted();
                }
                break;

            case REQUEST_MEDIA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onMediaPermissionGranted();
                }
                break;
        }
    }
}
