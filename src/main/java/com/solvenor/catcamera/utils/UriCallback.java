/*
 * Result callback that delivers a chosen Uri, or calls onCancel when there is none.
 */
package com.solvenor.catcamera.utils;

import android.net.Uri;

public interface UriCallback {
    void onResult(Uri uri);

    void onCancel();
}
