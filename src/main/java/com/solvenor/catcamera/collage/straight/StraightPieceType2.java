/*
 * Each theme places a single line in area 0 at a fraction of the canvas: a half, a third or two
 * thirds, vertical or horizontal.
 */
package com.solvenor.catcamera.collage.straight;

import com.xiaopo.flying.puzzle.Line;

/**
 * 2 pieces cut by straight lines; the theme picks the cut.
 */
public class StraightPieceType2 extends StraightPuzzleLayout {
    static final int THEME_COUNT = 6;

    public StraightPieceType2(int theme) {
        super(theme);
    }

    @Override
    protected void onLayout() {
        switch (getTheme()) {
            case 1: addLine(0, Line.Direction.HORIZONTAL, 1f / 2); break;
            case 2: addLine(0, Line.Direction.VERTICAL, 1f / 3); break;
            case 3: addLine(0, Line.Direction.VERTICAL, 2f / 3); break;
            case 4: addLine(0, Line.Direction.HORIZONTAL, 1f / 3); break;
            case 5: addLine(0, Line.Direction.HORIZONTAL, 2f / 3); break;
            // Theme 0 and any index without a case fall here, giving a vertical line halfway
            // across.
            default: addLine(0, Line.Direction.VERTICAL, 1f / 2);
        }
    }
}
