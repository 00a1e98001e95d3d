/*
 * Shows the language names from a string array in a plain ListView. A tap saves the code at the
 * same position under the language key, sets the flag that a language was chosen, and finishes.
 * getSavedLanguage reads the stored code back and gives an empty string before any choice has been
 * made.
 */
package com.lanbenix.languagepicker.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.solvenor.catcamera.R;
import com.solvenor.catcamera.utils.ConfigCache;
import com.solvenor.catcamera.utils.PrefsManager;

/**
 * First-run language picker, shown above the main screen. Picking a language stores it, marks the
 * choice as made and returns to the screen below.
 */
public class LanguageActivity extends AppCompatActivity {

    private static final String PREFS_NAME = "language_picker";
    private static final String KEY_LANGUAGE = "language";

    /**
     * Reads the same preferences file and key that the click handler writes.
     */
    public static String getSavedLanguage(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrefsManager.getInstance().init(this);
        setTitle(R.string.language);
        // language_codes and language_names must match in order and length. The tapped position in
        // the names list indexes the codes array, so a shorter codes array throws
        // ArrayIndexOutOfBoundsException.
        String[] codes = getResources().getStringArray(R.array.language_codes);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.language_names)));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // apply writes asynchronously: the code is visible in memory at once but may reach
            // disk after finish.
            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putString(KEY_LANGUAGE, codes[position]).apply();
            ConfigCache.setLanguageSelected(true);
            finish();
        });
        setContentView(list);
    }
}
