/*
 * Counts sum to eight. For example, cutColumns(4, 4) gives two columns of four rows, and the
 * default cutRows(4, 4) gives two rows of four.
 */
package com.solvenor.catcamera.collage.straight;

/**
 * 8 pieces cut by straight lines; the theme picks the cut.
 */
public class StraightPieceType8 extends StraightPuzzleLayout {
    static final int THEME_COUNT = 4;

    public StraightPieceType8(int theme) {
        super(theme);
    }

    @Override
    protected void onLayout() {
        switch (getTheme()) {
            case 1: cutColumns(4, 4); break;
            case 2: cutRows(3, 2, 3); break;
            case 3: cutRows(3, 3, 2); break;
            default: cutRows(4, 4);
        }
    }
}
