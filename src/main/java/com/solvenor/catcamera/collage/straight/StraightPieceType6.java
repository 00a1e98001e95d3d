/*
 * Counts sum to six in every theme. For example, cutRows(2, 4) gives two photos above four, and
 * the default cutRows(3, 3) is two rows of three.
 */
package com.solvenor.catcamera.collage.straight;

/**
 * 6 pieces cut by straight lines; the theme picks the cut.
 */
public class StraightPieceType6 extends StraightPuzzleLayout {
    static final int THEME_COUNT = 5;

    public StraightPieceType6(int theme) {
        super(theme);
    }

    @Override
    protected void onLayout() {
        switch (getTheme()) {
            case 1: cutColumns(3, 3); break;
            case 2: cutRows(2, 4); break;
            case 3: cutRows(4, 2); break;
            case 4: cutColumns(2, 4); break;
            default: cutRows(3, 3);
        }
    }
}
