/*
 * A Robolectric shadow that replaces WallpaperManager.setStream: it decodes the given stream into
 * the static wallpaper field, so tests can read back the image that was set.
 */
package com.solvenor.catcamera.myphoto;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;

/** Keeps the wallpaper a stream sets (Robolectric's own shadow of WallpaperManager fails to load on SDK 35 here). */
@Implements(WallpaperManager.class)
public class WallpaperShadow {
    static Bitmap wallpaper;

    @Implementation
    protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) {
        // decodeStream reads the stream to its end and yields null when the bytes are not a
        // decodable image, so a failed set leaves wallpaper null.
        wallpaper = BitmapFactory.decodeStream(data);
        return 1;
    }
}
