/*
 * Each argument list sums to four. For example, cutRows(1, 3) gives a full-width top row over
 * three equal columns, and the default cutRows(2, 2) is a 2 by 2 grid.
 */
package com.solvenor.catcamera.collage.straight;

/**
 * 4 pieces cut by straight lines; the theme picks the cut.
 */
public class StraightPieceType4 extends StraightPuzzleLayout {
    static final int THEME_COUNT = 7;

    public StraightPieceType4(int theme) {
        super(theme);
    }

    @Override
    protected void onLayout() {
        switch (getTheme()) {
            case 1: cutColumns(1, 1, 1, 1); break;
            case 2: cutRows(1, 1, 1, 1); break;
            case 3: cutRows(1, 3); break;
            case 4: cutRows(3, 1); break;
            case 5: cutColumns(1, 3); break;
            case 6: cutColumns(3, 1); break;
            default: cutRows(2, 2);
        }
    }
}
