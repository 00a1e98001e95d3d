/*
 * Each accessor goes straight to the PrefsManager singleton with a fixed key, so PrefsManager.init
 * must run before any of them. A missing string reads as "", a missing flag as false and a missing
 * rate as 0. That is why the has methods use contains, to tell a stored empty value from an absent
 * one. The two makeup setters are package-private and are called by RemoteConfigLoader after a
 * download.
 */
package com.solvenor.catcamera.utils;

/**
 * Static accessors for configuration values stored through {@link PrefsManager}.
 * <p>
 * Provides getters and setters for the stored JSON data and settings,
 * and checks for whether some of the JSON data has been stored.
 */
public class ConfigCache {

    /**
     * These names identify the stored entries, so changing one orphans data already saved under
     * the old name.
     */
    private static final String KEY_BACKGROUND_JSON = "background_json";
    private static final String KEY_FILTER_JSON = "filter_json";
    private static final String KEY_FRAME_JSON = "frame_json";
    private static final String KEY_MAN_MAKE_UP_JSON = "man_make_up_json";
    private static final String KEY_OVERLAY_JSON = "overlay_json";
    private static final String KEY_STICKER_JSON = "sticker_json";
    private static final String KEY_WOMEN_MAKE_UP_JSON = "women_make_up_json";
    private static final String KEY_SELECTED_LANGUAGE = "selected_language";

    private static final String KEY_RATE = "rate";
    private static final String KEY_RATED = "rated";
    private static final String KEY_MAIN_UI_VARIANT = "main_ui_variant";

    private ConfigCache() {
    }

    /**
     * Returns true even if an empty string was stored. RemoteConfigLoader uses this key alone to
     * decide whether to seed all five asset files.
     */
    public static boolean hasBackgroundJson() {
        return PrefsManager.getInstance().contains(KEY_BACKGROUND_JSON);
    }

    public static boolean hasFilterJson() {
        return PrefsManager.getInstance().contains(KEY_FILTER_JSON);
    }

    public static boolean hasFrameJson() {
        return PrefsManager.getInstance().contains(KEY_FRAME_JSON);
    }

    public static boolean hasOverlayJson() {
        return PrefsManager.getInstance().contains(KEY_OVERLAY_JSON);
    }

    public static boolean hasStickerJson() {
        return PrefsManager.getInstance().contains(KEY_STICKER_JSON);
    }

    public static String getBackgroundJson() {
        return PrefsManager.getInstance().get(KEY_BACKGROUND_JSON, String.class);
    }

    public static String getFilterJson() {
        return PrefsManager.getInstance().get(KEY_FILTER_JSON, String.class);
    }

    public static String getFrameJson() {
        return PrefsManager.getInstance().get(KEY_FRAME_JSON, String.class);
    }

    /**
     * There is no has method for makeup, so callers test the returned string for emptiness
     * instead.
     */
    public static String getManMakeUpJson() {
        return PrefsManager.getInstance().get(KEY_MAN_MAKE_UP_JSON, String.class);
    }

    public static String getOverlayJson() {
        return PrefsManager.getInstance().get(KEY_OVERLAY_JSON, String.class);
    }

    /**
     * Returns 0 when no rate was stored.
     */
    public static int getRate() {
        return PrefsManager.getInstance().get(KEY_RATE, Integer.class);
    }

    /**
     * Returns false when never set, as does isLanguageSelected below.
     */
    public static boolean isRated() {
        return PrefsManager.getInstance().get(KEY_RATED, Boolean.class);
    }

    public static boolean isLanguageSelected() {
        return PrefsManager.getInstance().get(KEY_SELECTED_LANGUAGE, Boolean.class);
    }


    public static String getStickerJson() {
        return PrefsManager.getInstance().get(KEY_STICKER_JSON, String.class);
    }

    public static String getWomenMakeUpJson() {
        return PrefsManager.getInstance().get(KEY_WOMEN_MAKE_UP_JSON, String.class);
    }

    /**
     * A null json writes nothing, because PrefsManager.put stores only String, Boolean, Float,
     * Integer and Long values.
     */
    public static void setBackgroundJson(String json) {
        PrefsManager.getInstance().put(KEY_BACKGROUND_JSON, json);
    }

    public static void setFilterJson(String json) {
        PrefsManager.getInstance().put(KEY_FILTER_JSON, json);
    }

    public static void setFrameJson(String json) {
        PrefsManager.getInstance().put(KEY_FRAME_JSON, json);
    }

    /**
     * Package-private, like setWomenMakeUpJson; RemoteConfigLoader fills both from downloaded
     * bytes.
     */
    static void setManMakeUpJson(String json) {
        PrefsManager.getInstance().put(KEY_MAN_MAKE_UP_JSON, json);
    }

    public static void setOverlayJson(String json) {
        PrefsManager.getInstance().put(KEY_OVERLAY_JSON, json);
    }

    public static void setRate(int rate) {
        PrefsManager.getInstance().put(KEY_RATE, rate);
    }

    public static void setRated(boolean rated) {
        PrefsManager.getInstance().put(KEY_RATED, rated);
    }

    public static void setLanguageSelected(boolean selected) {
        PrefsManager.getInstance().put(KEY_SELECTED_LANGUAGE, selected);
    }

    public static void setStickerJson(String json) {
        PrefsManager.getInstance().put(KEY_STICKER_JSON, json);
    }

    static void setWomenMakeUpJson(String json) {
        PrefsManager.getInstance().put(KEY_WOMEN_MAKE_UP_JSON, json);
    }
}
