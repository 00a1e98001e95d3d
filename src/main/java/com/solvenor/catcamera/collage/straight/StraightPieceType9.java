/*
 * Counts sum to nine. For example, cutRows(2, 3, 4) gives rows of two, three and four photos, and
 * the default is a 3 by 3 grid.
 */
package com.solvenor.catcamera.collage.straight;

/**
 * 9 pieces cut by straight lines; the theme picks the cut.
 */
public class StraightPieceType9 extends StraightPuzzleLayout {
    static final int THEME_COUNT = 4;

    public StraightPieceType9(int theme) {
        super(theme);
    }

    @Override
    protected void onLayout() {
        switch (getTheme()) {
            case 1: cutRows(4, 1, 4); break;
            case 2: cutColumns(4, 1, 4); break;
            case 3: cutRows(2, 3, 4); break;
            default: cutRows(3, 3, 3);
        }
    }
}
