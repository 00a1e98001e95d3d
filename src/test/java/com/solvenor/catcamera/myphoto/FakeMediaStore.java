/*
 * Stands in for MediaStore's images collection in Robolectric tests, so code that saves, lists and
 * deletes photos can run without a device. insert copies the caller's values and stamps them much
 * as the platform does. query passes straight through to the single table. update, delete and
 * openFile each address one row by the id at the end of the URI.
 */
package com.solvenor.catcamera.myphoto;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.MediaColumns;

import java.io.File;
import java.io.FileNotFoundException;

/** The images table of MediaStore for tests: rows in SQLite, each photo's bytes in a cache file. */
public class FakeMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so each new provider starts empty and its first
        // insert gets _id 1.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _display_name TEXT, mime_type TEXT,"
                + " relative_path TEXT, is_pending INTEGER, date_added INTEGER)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Copies the caller's values so the puts below leave the caller's object unchanged. For
        // example, Pictures/Other is stored as Pictures/Other/.
        ContentValues row = new ContentValues(values);
        // MediaStore keeps the folder with a trailing slash and stamps the time in seconds.
        row.put(MediaColumns.RELATIVE_PATH, values.getAsString(MediaColumns.RELATIVE_PATH).replaceAll("/?$", "/"));
        row.put(MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        // db.insert returns the new row id, which is appended to the collection URI the caller
        // passed.
        return ContentUris.withAppendedId(uri, db.insert("images", null, row));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The URI is ignored: every query runs against the one images table with the caller's
        // projection, selection and sort order.
        return db.query("images", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // The caller's selection is ignored, and the row is the id in the URI's last path segment.
        return db.update("images", values, "_id = ?", new String[]{uri.getLastPathSegment()});
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("images", "_id = ?", new String[]{uri.getLastPathSegment()});
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Bytes are kept outside SQLite, in cacheDir/media_<id>, and parseId needs a URI that ends
        // in a numeric id.
        File file = new File(getContext().getCacheDir(), "media_" + ContentUris.parseId(uri));
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // Every row reports JPEG, whatever was inserted.
        return "image/jpeg";
    }
}
