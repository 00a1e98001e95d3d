/*
 * Typed wrapper around one private SharedPreferences file named by PREFS_NAME. The lazily created
 * singleton holds no preferences until init runs, and get, put and clear throw a RuntimeException
 * before that. get chooses the SharedPreferences getter from the requested class and supplies a
 * fixed default. put chooses the setter from the runtime type of the value and writes
 * asynchronously with apply.
 */
package com.solvenor.catcamera.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class PrefsManager {

    private static final String PREFS_NAME = "catcamera";

    private static PrefsManager instance = null;
    private SharedPreferences preferences;

    private PrefsManager() {

    }

    /**
     * One shared instance. init must be called with a context before get, put or clear, which
     * throw otherwise.
     */
    public static PrefsManager getInstance() {
        if (null == instance) {
            instance = new PrefsManager();
        }
        return instance;
    }

    public void clear() {
        if (preferences == null) {
            throw new RuntimeException("Please int Shared Preferences first!");
        }
        preferences.edit().clear().apply();
    }

    /**
     * Has no init check, unlike the other accessors, so preferences must already be set.
     */
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> t) {
        if (preferences == null) {
            throw new RuntimeException("Please int Shared Preferences first!");
        }
        // Defaults for absent keys are "" for String, false for Boolean and 0 for the numeric
        // types; any other class returns null.
        if (t == String.class) {
            return (T) preferences.getString(key, "");
        }
        if (t == Boolean.class) {
            return (T) Boolean.valueOf(preferences.getBoolean(key, false));
        }
        if (t == Float.class) {
            return (T) Float.valueOf(preferences.getFloat(key, 0f));
        }
        if (t == Integer.class) {
            return (T) Integer.valueOf(preferences.getInt(key, 0));
        }

        if (t == Long.class) {
            return (T) Long.valueOf(preferences.getLong(key, 0));
        }

        return null;
    }

    public void init(@NonNull Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public <T> void put(String key, T value) {
        if (preferences == null) {
            throw new RuntimeException("Please int Shared Preferences first!");
        }
        SharedPreferences.Editor editor = preferences.edit();

        // A null value or an unsupported type matches no branch, so the edit is applied empty and
        // nothing is written.
        if (value instanceof String)
            editor.putString(key, (String) value);
        else if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Float)
            editor.putFloat(key, (Float) value);
        else if (value instanceof Integer)
            editor.putInt(key, (Integer) value);
        else if (value instanceof Long)
            editor.putLong(key, (Long) value);

        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get sees the new value.
        editor.apply();
    }
}
