/*
 * Builds the single-photo shape layouts by walking theme indexes from 0 until PuzzleUtils returns
 * an empty icon path, and sorts each path into a line or a Bezier layout with a regex.
 */
package com.solvenor.catcamera.collage.custom;

import com.solvenor.catcamera.collage.PuzzleUtils;
import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Lists the custom shape layouts, one per icon path of PuzzleUtils, for a single photo.
 */
public class CustomTemplates {
    /** Path data with only move, line and close commands. */
    private static final Pattern LINES_ONLY = Pattern.compile("[MmLlHhVvZz0-9eE.,\\-\\s]*");

    private CustomTemplates() {
    }

    /** One layout per icon path for pieceCount 1; empty for any other count. */
    public static List<PuzzleLayout> getLayouts(int pieceCount) {
        List<PuzzleLayout> layouts = new ArrayList<>();
        if (pieceCount != 1) {
            return layouts;
        }
        // The first empty path ends the walk, so themes are taken from 0 with no gaps, and the
        // list length follows PuzzleUtils.
        for (int theme = 0; !PuzzleUtils.getIconPath(theme).isEmpty(); theme++) {
            // matches needs the whole path to consist of those characters, so any other command
            // letter, such as C, makes the layout Bezier.
            if (LINES_ONLY.matcher(PuzzleUtils.getIconPath(theme)).matches()) {
                layouts.add(new CustomLinePuzzleLayout(theme));
            } else {
                layouts.add(new CustomBezierPuzzleLayout(theme));
            }
        }
        return layouts;
    }
}
