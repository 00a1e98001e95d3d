/*
 * Every screen extends this class to get the saved language applied to its context and the shared
 * settings, sticker assets and save folder prepared on each onCreate. attachBaseContext runs
 * before onCreate, so the locale is in place before any resource is loaded. The set-up in onCreate
 * runs before super.onCreate, so it is ready by the time a subclass's code after its own super
 * call reads it.
 */
package com.solvenor.catcamera.commom;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.lanbenix.languagepicker.activity.LanguageActivity;
import com.solvenor.catcamera.utils.ImageFileUtils;
import com.solvenor.catcamera.utils.PrefsManager;
import com.solvenor.catcamera.utils.StickerAssets;

import java.util.Locale;

/**
 * Base of the app's screens: sets up the stored settings before a screen reads them and shows it
 * in the language picked in the language picker.
 */
public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";

    @Override
    protected void attachBaseContext(Context newBase) {
        String language = LanguageActivity.getSavedLanguage(newBase);
        // A null or empty saved language leaves the device configuration untouched.
        if (TextUtils.isEmpty(language)) {
            super.attachBaseContext(newBase);
            return;
        }
        // The configuration is copied so the incoming context keeps its own; only the locale
        // differs in the context handed to super.
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        super.attachBaseContext(newBase.createConfigurationContext(configuration));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PrefsManager.getInstance().init(this);
        // The font list and the save folder (used before Android 10) are read by the editors.
        StickerAssets.init(this);
        ImageFileUtils.ensureSaveDir();
        super.onCreate(savedInstanceState);
    }

    /** Frees the decoded images held in memory once a flow has ended. */
    protected void releaseMemory() {
        // Clears only Glide's memory cache for the app; this is left to subclasses to call when a
        // flow ends.
        Glide.get(this).clearMemory();
    }

    /** Records a user action (event, item, screen) in the log. */
    protected void logItemEvent(String event, String itemId, String eventName) {
        // Writes one info line in the form eventName: event itemId and sends nothing elsewhere.
        Log.i(TAG, eventName + ": " + event + " " + itemId);
    }
}
