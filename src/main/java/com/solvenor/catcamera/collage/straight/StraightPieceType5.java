/*
 * Themes use the grid helpers with counts summing to five; for example, cutRows(2, 1, 2) gives
 * rows of two, one and two. Theme 4 cuts by hand so its top part can be taller than an equal row.
 */
package com.solvenor.catcamera.collage.straight;

import com.xiaopo.flying.puzzle.Line;

/**
 * 5 pieces cut by straight lines; the theme picks the cut.
 */
public class StraightPieceType5 extends StraightPuzzleLayout {
    static final int THEME_COUNT = 6;

    public StraightPieceType5(int theme) {
        super(theme);
    }

    @Override
    protected void onLayout() {
        switch (getTheme()) {
            case 1: cutRows(3, 2); break;
            case 2: cutColumns(2, 3); break;
            case 3: cutColumns(3, 2); break;
            case 4:
                // A big photo over a row of four.
                addLine(0, Line.Direction.HORIZONTAL, 0.6f);
                // Area 1 is the part below the 0.6 line, which becomes the four small photos.
                cutAreaEqualPart(1, 4, Line.Direction.VERTICAL);
                break;
            case 5: cutRows(2, 1, 2); break;
            default: cutRows(2, 3);
        }
    }
}
