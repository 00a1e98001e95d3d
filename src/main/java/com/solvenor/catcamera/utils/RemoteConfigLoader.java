/*
 * Fills the stored configuration in two ways. initDefaults copies bundled asset files into
 * ConfigCache on first run and starts downloads for makeup data that is still empty. Each start
 * method spawns a thread that attaches a persistent value listener to one database node, and that
 * listener class overwrites the matching ConfigCache entry on every change. Makeup JSON comes from
 * two storage files fetched as bytes. PrefsManager must be initialised before initDefaults,
 * because it reads ConfigCache.
 */
package com.solvenor.catcamera.utils;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class RemoteConfigLoader {

    private static final String TAG = "RemoteConfigLoader";

    private static void listenStickers() {
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference();
        mDatabase.child("newstickers").addValueEventListener(new StickersListener());
    }

    private static void downloadWomenMakeup() {

        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference storageReference = storage.getReference();
        // getBytes caps the download at 1024 * 1024 = 1,048,576 bytes. A larger file fails and the
        // failure is dropped, so the entry stays empty and the next initDefaults tries again.
        storageReference.child("women_makeup_sticker").child("women_makeup_sticker.json").getBytes(1024 * 1024).addOnSuccessListener(bytes -> saveWomenMakeup(bytes)).addOnFailureListener(e -> ignoreWomenError(e));
    }

    private static void saveWomenMakeup(byte[] bytes) {
        // new String(bytes) decodes with the platform default charset, whereas readAsset names
        // UTF-8 explicitly.
        ConfigCache.setWomenMakeUpJson(new String(bytes));
    }

    private static void ignoreWomenError(Exception e) {

    }

    private static String readAsset(Context context, String fileName) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(fileName);
            // available() is taken as the whole file size and a single read fills the buffer; the
            // count returned by read is not checked.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            // The null result goes to a ConfigCache setter, which stores nothing for null, so the
            // key stays absent.
            return null;
        }
        return json;
    }

    /** Seeds the stored config from bundled assets on first run and fetches missing makeup data. */
    public static void initDefaults(Context context) {
        // Only the background key decides seeding. If backgrounds.json failed to read, all five
        // are seeded again on the next run. If only filters.json failed while backgrounds
        // succeeded, the filter entry stays absent until the database listener writes it.
        if (!ConfigCache.hasBackgroundJson()) {
            ConfigCache.setBackgroundJson(readAsset(context, "backgrounds.json"));
            ConfigCache.setFilterJson(readAsset(context, "filters.json"));
            ConfigCache.setFrameJson(readAsset(context, "frames.json"));
            ConfigCache.setStickerJson(readAsset(context, "newsticker.json"));
            ConfigCache.setOverlayJson(readAsset(context, "overlays.json"));
        }
        // An unstored makeup entry reads as "", so both a missing entry and an empty one trigger
        // the download.
        if (ConfigCache.getManMakeUpJson().isEmpty()) {
            startManMakeupSync();
        }
        if (ConfigCache.getWomenMakeUpJson().isEmpty()) {
            startWomenMakeupSync();
        }
    }

    public static void startBackgroundsSync() {
        // The thread only registers the listener and then ends. The listener stays attached and
        // receives the current value and every later change.
        new Thread(() -> listenBackgrounds()).start();
    }

    public static void startFiltersSync() {
        new Thread(() -> listenFilters()).start();
    }

    public static void startFramesSync() {
        new Thread(() -> listenFrames()).start();
    }

    private static void startManMakeupSync() {
        new Thread(() -> downloadManMakeup()).start();
    }

    public static void startOverlaysSync() {
        new Thread(() -> listenOverlays()).start();
    }

    public static void startStickersSync() {
        new Thread(() -> listenStickers()).start();
    }

    private static void startWomenMakeupSync() {
        new Thread(() -> downloadWomenMakeup()).start();
    }

    private static void listenBackgrounds() {
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference();
        mDatabase.child("backgrounds").addValueEventListener(new BackgroundsListener());
    }

    private static void listenFilters() {
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference();
        mDatabase.child("filters").addValueEventListener(new FiltersListener());
    }

    private static void listenFrames() {
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference();
        mDatabase.child("frames").addValueEventListener(new FramesListener());
    }

    private static void saveManMakeup(byte[] bytes) {
        ConfigCache.setManMakeUpJson(new String(bytes));
    }

    private static void ignoreManError(Exception e) {
    }

    private static void downloadManMakeup() {

        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference storageReference = storage.getReference();
        storageReference.child("man_makeup_sticker").child("man_makeup_sticker.json").getBytes(1024 * 1024).addOnSuccessListener(bytes -> saveManMakeup(bytes)).addOnFailureListener(e -> ignoreManError(e));
    }

    private static void listenOverlays() {
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference();
        mDatabase.child("overlays").addValueEventListener(new OverlaysListener());
    }
}
