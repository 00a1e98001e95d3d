package com.solvenor.catcamera.commom;

/**
 * Built-in filters of the filter panel: FILTER_NAMES[i] is the label of the inline CGE config
 * FILTER_FILES[i]. An empty config is the unfiltered image.
 */
public final class Constants {
    private Constants() {
    }

    public static final String[] FILTER_NAMES = {
            "Original", "Mono", "Bright", "Dark", "Vivid", "Fade", "Warm", "Cool", "Contrast", "Sharp"
    };

    public static final String[] FILTER_FILES = {
            "",
            "@adjust saturation 0",
            "@adjust brightness 0.25",
            "@adjust brightness -0.25",
            "@adjust saturation 1.6",
            "@adjust saturation 0.5 @adjust contrast 0.8",
            "@adjust whitebalance 0.4 1",
            "@adjust whitebalance -0.4 1",
            "@adjust contrast 1.5",
            "@adjust sharpen 1.5"
    };
}
