/*
 * Passes the theme's icon path to ShapePuzzleLayout and keeps the theme, so callers can map a
 * layout back to its shape index through getTheme.
 */
package com.solvenor.catcamera.collage.custom;

import com.solvenor.catcamera.collage.PuzzleUtils;
import com.xiaopo.flying.puzzle.custom.ShapePuzzleLayout;

/**
 * A one-photo layout: the photo inside the shape of PuzzleUtils.getIconPath(theme), over a
 * background piece filling the canvas.
 */
public class CustomPuzzleLayout extends ShapePuzzleLayout {
    private final int theme;

    public CustomPuzzleLayout(int theme) {
        super(PuzzleUtils.getIconPath(theme));
        this.theme = theme;
    }

    public int getTheme() {
        return theme;
    }
}
