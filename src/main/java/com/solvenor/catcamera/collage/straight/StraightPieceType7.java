/*
 * Counts sum to seven. For example, cutRows(3, 1, 3) puts one full-width photo between two rows of
 * three; theme 0 and unknown indexes get cutRows(3, 4).
 */
package com.solvenor.catcamera.collage.straight;

/**
 * 7 pieces cut by straight lines; the theme picks the cut.
 */
public class StraightPieceType7 extends StraightPuzzleLayout {
    static final int THEME_COUNT = 5;

    public StraightPieceType7(int theme) {
        super(theme);
    }

    @Override
    protected void onLayout() {
        switch (getTheme()) {
            case 1: cutRows(4, 3); break;
            case 2: cutRows(3, 1, 3); break;
            case 3: cutRows(2, 3, 2); break;
            case 4: cutColumns(3, 4); break;
            default: cutRows(3, 4);
        }
    }
}
