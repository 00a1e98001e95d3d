/*
 * Requests one of three storage permission sets for MainActivity, each with its own request code.
 * Each request method opens the matching image list at once when the set is already granted,
 * otherwise it asks the system. MainActivity has to pass the permission result to
 * onStoragePermissionResult, which maps the code back to the same open method.
 */
package com.solvenor.catcamera;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class StoragePermissions {
    private static final String[] READ_WRITE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] READ_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private static final String[] MEDIA_IMAGE_PERMISSIONS = {
            Manifest.permission.READ_MEDIA_IMAGES
    };

    /**
     * Codes 3, 4 and 5 tie each system result back to the set that was requested; other codes fall
     * through the switch untouched.
     */
    private static final int REQUEST_READ_WRITE_STORAGE = 3;
    private static final int REQUEST_READ_STORAGE = 4;
    private static final int REQUEST_MEDIA_IMAGES = 5;

    private StoragePermissions() {
    }

    /**
     * An already-granted set skips the system dialog and opens the list synchronously.
     */
    static void requestReadWriteStorage(@NonNull MainActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, READ_WRITE_PERMISSIONS)) {
            activity.openImageListWithPermission();
            return;
        }
        ActivityCompat.requestPermissions(activity, READ_WRITE_PERMISSIONS, REQUEST_READ_WRITE_STORAGE);
    }

    static void requestReadStorage(@NonNull MainActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, READ_PERMISSIONS)) {
            activity.openImageListWithReadPermission();
            return;
        }
        ActivityCompat.requestPermissions(activity, READ_PERMISSIONS, REQUEST_READ_STORAGE);
    }

    static void requestMediaImages(@NonNull MainActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, MEDIA_IMAGE_PERMISSIONS)) {
            activity.openImageListWithMediaPermission();
            return;
        }
        ActivityCompat.requestPermissions(activity, MEDIA_IMAGE_PERMISSIONS, REQUEST_MEDIA_IMAGES);
    }

    /**
     * The list opens only when verifyPermissions accepts every grant result; a denial, or a result
     * for an unknown code, does nothing.
     */
    static void onStoragePermissionResult(@NonNull MainActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_WRITE_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openImageListWithPermission();
                }
                break;
            case REQUEST_READ_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openImageListWithReadPermission();
                }
                break;
            case REQUEST_MEDIA_IMAGES:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openImageListWithMediaPermission();
                }
                break;
        }
    }
}
