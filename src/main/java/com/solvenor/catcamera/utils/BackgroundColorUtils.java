/*
 * Holds a fixed palette of twenty colours in display order and hands out copies of it.
 */
package com.solvenor.catcamera.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The solid colours offered by the background panels, as "#RRGGBB" strings.
 */
public final class BackgroundColorUtils {
    private static final String[] COLORS = {
            "#FFFFFF", "#000000", "#9E9E9E", "#F44336", "#E91E63", "#9C27B0", "#673AB7", "#3F51B5",
            "#2196F3", "#03A9F4", "#00BCD4", "#009688", "#4CAF50", "#8BC34A", "#CDDC39", "#FFEB3B",
            "#FFC107", "#FF9800", "#FF5722", "#795548"
    };

    private BackgroundColorUtils() {
    }

    public static List<String> getColors() {
        // Builds a new ArrayList on every call, so a caller may add, remove or reorder entries
        // without changing COLORS or what other callers get.
        return new ArrayList<>(Arrays.asList(COLORS));
    }
}
