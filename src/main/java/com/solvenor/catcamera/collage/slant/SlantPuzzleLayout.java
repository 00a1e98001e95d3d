/*
 * Keeps the theme, fixed at construction, for the subclasses' onLayout to switch on.
 */
package com.solvenor.catcamera.collage.slant;

/**
 * A slant collage layout with a theme: the index of one way of cutting the canvas for its piece
 * count.
 */
public abstract class SlantPuzzleLayout extends com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout {
    private final int theme;

    protected SlantPuzzleLayout(int theme) {
        this.theme = theme;
    }

    public int getTheme() {
        return theme;
    }
}
