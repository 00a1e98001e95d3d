/*
 * Writes bitmaps and rendered views to JPEG or PNG files or to MediaStore entries, shares saved
 * images through send intents, and downloads asset files into the app's private files directory.
 * Downloads start in startDownload, which checks connectivity, calls onStart, then runs
 * downloadFile on a new thread that posts progress and results back to the UI thread through the
 * activity. Each asset is stored under its own name in getFilesDir(), so the is...Downloaded
 * checks and get...Path methods rebuild that same file from the same name. The static saveDir is
 * shared state: ensureSaveDir assigns it and createImagePath reads it, so ensureSaveDir must run
 * before createImagePath is first called.
 */
package com.solvenor.catcamera.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.solvenor.catcamera.R;
import com.solvenor.catcamera.ShareActivity;
import com.solvenor.catcamera.adapter.filters.FilterItem;
import com.solvenor.catcamera.adapter.sticker.models.StickerIcon;
import com.solvenor.catcamera.frame.models.Background;
import com.solvenor.catcamera.frame.models.Frame;
import com.solvenor.catcamera.frame.models.Overlay;
import com.xiaopo.flying.puzzle.PuzzleView;
import download.DownloadCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

public class ImageFileUtils {
    /**
     * Null until ensureSaveDir runs; afterwards it points to a "CuteCatFace" folder under the
     * public Pictures directory, or under the external storage root if Pictures is unavailable.
     */
    public static File saveDir;

    /**
     * Gives true only when the ConnectivityManager service exists and reports an active network
     * that is connected; a missing service or no active network both give false.
     */
    private static boolean isNetworkConnected(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
            return (ni != null) && (ni.isConnected());
        }
        return false;
    }

    /**
     * Deletes the entries directly inside cacheDir/tmp, the folder createTempFile writes to; a
     * subfolder that still holds files stays, because File.delete fails on a non-empty directory.
     */
    private static void clearTempFiles(Context context){
        File dir = new File(context.getCacheDir(),"tmp");
        if (dir.exists()){
            File[] files = dir.listFiles();
            if (files.length>0){
                for (File item: files){
                    item.delete();
                }
           }
       }
    }

    /**
     * Runs on the worker thread started by startDownload and copies the URL body into
     * getFilesDir()/name in 1 KB chunks. Every callback is posted through activity.runOnUiThread,
     * so listeners run on the UI thread even though the copying does not. The streams are closed
     * in the finally block whether or not reading failed.
     */
    private static void downloadFile(String url, final Activity activity,String name, final DownloadCallback callback) {

        OutputStream output = null;
        InputStream input = null;

        try {
            URL fileUrl = new URL(url);
            URLConnection conn = fileUrl.openConnection();

            // getContentLength returns -1 when the server sends no length, and that case is
            // handled in the loop below.
            final int fileSize = conn.getContentLength();
            long downloadSize = 0;
            int len;
            byte[] buffer = new byte[1024];

            // The body is read through fileUrl.openStream(), which is separate from conn; conn
            // only supplies the length.
            input = new BufferedInputStream(fileUrl.openStream(), 8192);
            output = new FileOutputStream(activity.getFilesDir() + File.separator + name);

            while ((len = input.read(buffer)) != -1) {
                downloadSize +=len;
                // Without a content length (-1) no percentage can be given.
                if (callback!=null && fileSize > 0){
                    // The lambda needs an effectively final copy of the running total.
                    final long finalDownloadSize = downloadSize;
                    // Multiplying before dividing keeps small fractions from truncating to 0; for
                    // example, 51,200 bytes of 204,800 gives 5,120,000 / 204,800 = 25 percent.
                    activity.runOnUiThread(()->callback.onProgress((int) ((finalDownloadSize * 100) / fileSize)));
                }
                output.write(buffer, 0, len);
            }

            if (callback!=null){
                activity.runOnUiThread(()->callback.onSuccess());
            }
            output.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // A partly written file would pass the downloaded checks, so it is removed.
            if (output != null) {
                new File(activity.getFilesDir(), name).delete();
            }
            if (callback!=null){
                // The first argument is false here, whereas startDownload passes true when there
                // is no network, so listeners can tell the two failures apart.
                activity.runOnUiThread(()->callback.onFailed(false,e.getMessage()));
            }
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Save bitmap to file as PNG with the given quality then send a broadcast so that all
     * Android galleries will show the newly saved image.
     */

    public static void saveBitmap(Context context, Bitmap bitmap, String filePath,int quality, LoadCallback callback) {
        // A null bitmap or an empty path only triggers onFailed. Otherwise the file is opened with
        // append set to false, so any existing file at that path is overwritten. Only
        // FileNotFoundException is caught here.
        if (!TextUtils.isEmpty(filePath) && bitmap != null) {
            File file = new File(filePath);
            FileOutputStream out = null;

            try {
                out = new FileOutputStream(file, false);
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
                context.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                if (callback!=null){
                    callback.onLoaded();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (callback!=null){
                    callback.onFailed();
                }
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else if (callback!=null){
            callback.onFailed();
        }
    }

    /**
     * Save View to file using JPEG format and the given quality then send a broadcast so that all Android galleries
     * will show the newly saved image.
     */
    public static void saveViewAsJpeg(View view, String filePath,int quality, LoadCallback callback) {

        // An empty or null path fails before any bitmap is rendered or any file is opened.
        if (TextUtils.isEmpty(filePath)) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        File file = new File(filePath);
        Bitmap bmp = null;
        FileOutputStream out = null;
        try {
            // The bitmap is created here and recycled in finally after compressing, so it never
            // leaves this method.
            bmp = createViewBitmap(view);
            out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
            view.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            if (callback != null) {
                callback.onLoaded();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailed();
            }
        } finally {
            if (bmp != null) {
                bmp.recycle();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void saveBitmapToMediaStore(ContentResolver contentResolver,
                                              Bitmap bitmap,
                                              int quality,
                                              UriCallback callback) {

        try {
            // The current millisecond time in the name keeps the display names of successive saves
            // distinct; the row is placed under Pictures/CuteCatFace.
            String fileName = "CuteCatFace_" + System.currentTimeMillis() + ".jpg";
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES+ File.separator+"CuteCatFace");

            // Add the new record as pending so the file is hidden while we write it to disk
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            // insert returns null when the row cannot be created, which is reported through
            // onCancel.
            Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            // With a row created, the bitmap is written through the resolver's stream, IS_PENDING
            // is then cleared by an update so the image becomes visible, and only after that does
            // the callback receive the content uri.
            if (uri!=null){
                OutputStream outputStream = contentResolver.openOutputStream(uri);
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                outputStream.close();

                // Now that we're finished, release the "pending" status, and let the other apps play nicely
                values.clear();
                values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                contentResolver.update(uri, values, null, null);
                callback.onResult(uri);
            }else{
                callback.onCancel();
            }


        } catch (IOException e) {
            // An IOException from opening or closing the stream is reported the same way as a
            // failed insert. callback is called without a null check on every path, so callers
            // must pass one.
            callback.onCancel();
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void saveViewToMediaStore(ContentResolver contentResolver,
                                              View view,
                                              int quality,
                                              UriCallback callback) {
        // callback is also used unchecked here, so it must be non-null.
        Bitmap bitmap = createViewBitmap(view);
        if (bitmap!=null){
            saveBitmapToMediaStore(contentResolver,bitmap,quality,callback);
        }else{
            callback.onCancel();
        }
    }

    public static File saveTempPng(Context context,Bitmap bitmap) throws IOException {
        // Always the same getFilesDir()/tmp.png, so each call overwrites the previous temp image;
        // write errors reach the caller as IOException.
        File tempFile = new File(context.getFilesDir(), "tmp.png");
        FileOutputStream out = new FileOutputStream(tempFile);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return tempFile;
    }

    /**
     * Follows the same flow as saveViewAsJpeg but renders through createLayoutBitmap, so the
     * PuzzleView's handling state is cleared before drawing.
     */
    public static void saveLayoutAsJpeg(PuzzleView puzzleView, String filePath,int quality, LoadCallback callback) {
        if (TextUtils.isEmpty(filePath)) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        File file = new File(filePath);
        Bitmap bmp = null;
        FileOutputStream out = null;
        try {
            bmp = createLayoutBitmap(puzzleView);
            out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
            puzzleView.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            if (callback != null) {
                callback.onLoaded();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailed();
            }
        } finally {
            if (bmp != null) {
                bmp.recycle();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Share a file using intent
     * @param packageName if null, user will be allow select application to share file
     */
    public static void shareImageFile(Activity activity, String filePath, String packageName, ShareActivity.Callback callback) {
        File imageFile = new File(filePath);

        // A missing file returns silently, and callback is not called in that case.
        if (!imageFile.exists()) {
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // FileProvider turns the file into a content uri under this authority, and the read-grant
        // flag lets the receiving app open it. The file must lie in a path configured for that
        // provider, or getUriForFile throws IllegalArgumentException.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.solvenor.catcamera.provider", imageFile));
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.a_photo));
        // A non-null packageName targets that one app directly; null leaves the choice to the
        // chooser.
        if (packageName!=null){
            shareIntent.setPackage(packageName);
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Photo made by\n https://play.google.com/store/apps/details?id=com.solvenor.catcamera");

        // resolveActivity returns null when no installed app accepts the intent, for example when
        // packageName names an app that isn't installed. In that case callback runs instead of the
        // chooser.
        if (shareIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_with)));
        } else {
            if (callback != null) {
                callback.run();
            }
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void shareImageUri(Activity activity, Uri fileUri, String packageName, ShareActivity.Callback callback) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.a_photo));
        if (packageName!=null){
            shareIntent.setPackage(packageName);
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Photo made by\n https://play.google.com/store/apps/details?id=com.solvenor.catcamera");

        // On Android 11 and later, package visibility rules can make resolveActivity return null
        // even when a handler exists, so the chooser is started directly and any exception routes
        // to callback.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
            try {
                activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_with)));
            } catch (Exception e) {
                callback.run();
            }
        }else{
            if (shareIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_with)));
            } else {
                if (callback != null) {
                    callback.run();
                }
            }
        }


    }

    public static Bitmap createViewBitmap(View view) {
        // invalidate only schedules a redraw. The bitmap comes from the synchronous draw call at
        // the view's current size, so a view that has not been laid out yet has a width or height
        // of 0, and createBitmap then throws IllegalArgumentException.
        view.invalidate();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Same as createViewBitmap, with clearHandling() called on the layout before it is invalidated and drawn.
     */
    public static Bitmap createLayoutBitmap(PuzzleView puzzleView) {
        puzzleView.clearHandling();
        puzzleView.invalidate();
        Bitmap bitmap = Bitmap.createBitmap(puzzleView.getWidth(), puzzleView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        puzzleView.draw(canvas);
        return bitmap;
    }

    /**
     * Make sure the folder to save images is existed
     */
    public static void ensureSaveDir() {
        // getExternalStoragePublicDirectory can return null; the external storage root is used as
        // the parent then.
        File galleryDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (galleryDir == null) {
            galleryDir = Environment.getExternalStorageDirectory();
        }
        // saveDir is reassigned on every call, even when the folder already exists.
        saveDir= new File(galleryDir, "CuteCatFace");
        if (saveDir.exists()) {
            saveDir.list();
        } else {
            // mkdirs also creates any missing parent folders.
            saveDir.mkdirs();
        }
    }

    public static File createTempFile(Context context) {
        // Shares cacheDir/tmp with clearTempFiles, which empties it.
        File tempDir =new File(context.getCacheDir().getAbsolutePath(),"tmp");
        if (!tempDir.exists()){
            tempDir.mkdirs();
        }
        // The name is the epoch millisecond with no extension, so two calls within the same
        // millisecond return the same File.
        Date date = new Date();
        return new File(tempDir,String.valueOf( date.getTime()));
    }

    public static void clearTempFilesAsync(Context context){
        // Deletion runs on a plain new thread, so the caller's thread does no file I/O, and
        // nothing signals when it finishes.
        new Thread(()->clearTempFiles(context)).start();
    }

    /**
     * Both callbacks here run synchronously on the caller's thread. onStart fires before
     * the worker thread starts. With no network, onFailed(true, "") fires and no thread is
     * started.
     */
    private static void startDownload(final Activity activity, final String name, final String url, final DownloadCallback callback){
        if (isNetworkConnected(activity)){
            if (callback!=null){
                callback.onStart();
            }
            new Thread(()->downloadFile(url,activity,name,callback)).start();
        }else{
            if (callback!=null){
                callback.onFailed(true,"");
            }
        }
    }

    public static void downloadBackground(Activity activity, Background background, DownloadCallback callback){
        // Stored under getName and fetched from getFull; isBackgroundDownloaded and
        // getBackgroundPath use the same getName to find the file.
        startDownload(activity,background.getName(),background.getFull(),callback);
    }

    public static void downloadFilter(Activity activity, FilterItem item, DownloadCallback callback){
        // Filters are stored under getNameBitmap rather than a getName value, matching
        // isFilterDownloaded and getFilterPath.
        startDownload(activity,item.getNameBitmap(),item.getPath(),callback);
    }

    public static void downloadFrame(Activity activity, Frame frame, DownloadCallback callback){
        startDownload(activity,frame.getName(),frame.getFull(),callback);
    }

    public static void downloadOverlay(Activity activity, Overlay overlay, DownloadCallback callback){
        startDownload(activity,overlay.getName(),overlay.getFull(),callback);
    }

    public static void downloadSticker(Activity activity, StickerIcon sticker, DownloadCallback callback){
        startDownload(activity,sticker.getName(),sticker.getFull(),callback);
    }

    public static boolean isBackgroundDownloaded(Context context, Background background){
        // Only the file's existence is tested, not its size or content.
        return new File(context.getFilesDir(), background.getName()).exists();
    }

    public static boolean isFilterDownloaded(Context context, FilterItem item){
        return new File(context.getFilesDir(), item.getNameBitmap()).exists();
    }

    public static boolean isFrameDownloaded(Context context, Frame frame){
        return new File(context.getFilesDir(), frame.getName()).exists();
    }

    public static boolean isOverlayDownloaded(Context context, Overlay overlay){
        return new File(context.getFilesDir(), overlay.getName()).exists();
    }

    public static boolean isStickerDownloaded(Context context, StickerIcon sticker){
        return new File(context.getFilesDir(), sticker.getName()).exists();
    }

    public static String getBackgroundPath(Context context, Background background){
        File file = new File(context.getFilesDir(), background.getName());
        return file.getAbsolutePath();
    }

    public static String getFilterPath(Context context, FilterItem item){
        File file = new File(context.getFilesDir(), item.getNameBitmap());
        return file.getAbsolutePath();
    }

    public static String getFramePath(Context context, Frame frame){
        File file = new File(context.getFilesDir(), frame.getName());
        return file.getAbsolutePath();
    }

    public static String createImagePath() {
        // saveDir must already be set by ensureSaveDir, since exists() is called on it directly.
        // If the folder was deleted since then, it is recreated before the path is built.
        if(!saveDir.exists()){
            ensureSaveDir();
        }
        // Produces saveDir/CuteCatFace_<millis>.jpg, so paths built in different milliseconds
        // differ.
        String path = saveDir.getAbsolutePath() + File.separator + "CuteCatFace_"
                + System.currentTimeMillis() + ".jpg";
        String resultPath = "";
        if(!TextUtils.isEmpty(path)){
            resultPath = path;
        }

        return resultPath;
    }

    public static String getOverlayPath(Context context, Overlay overlay) {
        // Uses the same getFilesDir()/getName scheme that downloadOverlay writes to.
        File file = new File(context.getFilesDir(), overlay.getName());
        return file.getAbsolutePath();
    }

    public static String getStickerPath(Context context, StickerIcon icon) {
        // Uses the same getFilesDir()/getName scheme that downloadSticker writes to.
        File file = new File(context.getFilesDir(), icon.getName());
        return file.getAbsolutePath();
    }
}
