/*
 * Builds sticker categories and lists fonts from the app's bundled assets. The two category
 * builders take a context directly and turn every file in one asset folder into a sticker icon.
 * listFontFiles instead relies on the AssetManager captured by init. Failures are printed or
 * logged, and the method returns null or a partly filled object rather than throwing.
 */
package com.solvenor.catcamera.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.solvenor.catcamera.R;
import com.solvenor.catcamera.adapter.sticker.models.StickerCategory;
import com.solvenor.catcamera.adapter.sticker.models.StickerIcon;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StickerAssets {
    private final static String TAG = "StickerAssets";
    /**
     * Set by the first init call and kept for the process; listFontFiles is its only reader here.
     */
    private static AssetManager assetManager = null;

    public static StickerCategory createCatFaceCategory(Context context) {
        // A null context returns null instead of an empty category.
        if (context == null) return null;
        StickerCategory stickerCategory = new StickerCategory();
        stickerCategory.setName("Cat Face");
        stickerCategory.setDrawable(ContextCompat.getDrawable(context, R.drawable.sticker_cat_face));
        try {
            // Lists the folder's direct entries. Each name becomes both the thumb and the full
            // path, so a file a.png gives "stickers/cat_face/a.png".
            String[] stickerIcons = context.getAssets().list("stickers/cat_face");
            List<StickerIcon> stickerIconList = new ArrayList<>();
            // When the folder is empty or missing, setList is never called, so the category keeps
            // whatever list StickerCategory starts with.
            if (stickerIcons != null && stickerIcons.length > 0) {
                for (String fileName : stickerIcons) {
                    StickerIcon stickerIcon = new StickerIcon();
                    stickerIcon.setName(fileName);
                    stickerIcon.setThumb("stickers/cat_face/" + fileName);
                    stickerIcon.setFull("stickers/cat_face/" + fileName);
                    stickerIcon.setFromAssets(true);
                    stickerIconList.add(stickerIcon);
                }
                stickerCategory.setList(stickerIconList);
            }

        } catch (IOException e) {
            // On a listing error the category is still returned with its name and drawable set.
            e.printStackTrace();
        }
        return stickerCategory;
    }

    public static StickerCategory createDogFaceCategory(Context context) {
        // Same steps as the cat category, applied to stickers/dog_face.
        if (context == null) return null;
        StickerCategory stickerCategory = new StickerCategory();
        stickerCategory.setName("Dog Face");
        stickerCategory.setDrawable(ContextCompat.getDrawable(context, R.drawable.sticker_dog_face));
        try {
            String[] stickerIcons = context.getAssets().list("stickers/dog_face");
            List<StickerIcon> stickerIconList = new ArrayList<>();
            if (stickerIcons != null && stickerIcons.length > 0) {
                for (String fileName : stickerIcons) {
                    StickerIcon stickerIcon = new StickerIcon();
                    stickerIcon.setName(fileName);
                    stickerIcon.setThumb("stickers/dog_face/" + fileName);
                    stickerIcon.setFull("stickers/dog_face/" + fileName);
                    stickerIcon.setFromAssets(true);
                    stickerIconList.add(stickerIcon);
                }
                stickerCategory.setList(stickerIconList);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return stickerCategory;
    }

    public static String[] listFontFiles() {
        // Returns null before init, and also when listing the fonts folder fails.
        if (assetManager == null) {
            Log.e(TAG, "Please init first!");
            return null;
        }
        try {
            return assetManager.list("fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;

    }

    public static void init(Context context) {

        // Later calls keep the first context's AssetManager and ignore their argument.
        if (assetManager == null) {
            assetManager = context.getAssets();
        }
    }
}
