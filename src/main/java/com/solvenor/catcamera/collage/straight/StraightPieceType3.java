/*
 * Themes map to the grid helpers. For example, cutColumns(1, 2) gives two equal columns with the
 * right one split into two rows, three pieces in all.
 */
package com.solvenor.catcamera.collage.straight;

/**
 * 3 pieces cut by straight lines; the theme picks the cut.
 */
public class StraightPieceType3 extends StraightPuzzleLayout {
    static final int THEME_COUNT = 6;

    public StraightPieceType3(int theme) {
        super(theme);
    }

    @Override
    protected void onLayout() {
        switch (getTheme()) {
            case 1: cutColumns(1, 1, 1); break;
            case 2: cutColumns(1, 2); break;
            case 3: cutColumns(2, 1); break;
            case 4: cutRows(1, 2); break;
            case 5: cutRows(2, 1); break;
            default: cutRows(1, 1, 1);
        }
    }
}
