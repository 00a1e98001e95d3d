/*
 * Turns a Uri into display text, falling back step by step from the file path to a MediaStore
 * lookup and then to the raw Uri string.
 */
package com.solvenor.catcamera.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * A path to show for a Uri: the file path for file Uris; for content Uris the folder and name that
 * MediaStore holds, or else the Uri itself.
 */
public class UriPathUtils {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.DISPLAY_NAME};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            // Column 0 is RELATIVE_PATH and column 1 is DISPLAY_NAME, as set by the projection; a
            // null name skips to the raw Uri.
            if (cursor != null && cursor.moveToFirst() && cursor.getString(1) != null) {
                String folder = cursor.getString(0);
                // The two are joined with no separator added, so folder "Pictures/" and name
                // "a.png" give "Pictures/a.png"; a null folder leaves just the name.
                return (folder == null ? "" : folder) + cursor.getString(1);
            }
        } catch (RuntimeException e) {
            // Not a MediaStore Uri: shown as it is.
        }
        // Reached for a null or empty cursor, a null name, or a caught exception.
        return uri.toString();
    }
}
