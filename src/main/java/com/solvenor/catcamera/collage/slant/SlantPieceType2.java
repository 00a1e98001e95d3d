/*
 * Draws one line from area 0, chosen by theme: themes 0 and 1 are vertical, 2 and 3 horizontal.
 */
package com.solvenor.catcamera.collage.slant;

import com.xiaopo.flying.puzzle.Line;

/**
 * 2 pieces cut by one slanted line; the theme picks its direction and lean.
 */
public class SlantPieceType2 extends SlantPuzzleLayout {
    static final int THEME_COUNT = 4;

    public SlantPieceType2(int theme) {
        super(theme);
    }

    @Override
    protected void onLayout() {
        switch (getTheme()) {
            // The two ratios differ, which tilts the line, and swapping them tilts it the other
            // way.
            case 1: addLine(0, Line.Direction.VERTICAL, 0.4f, 0.6f); break;
            case 2: addLine(0, Line.Direction.HORIZONTAL, 0.6f, 0.4f); break;
            case 3: addLine(0, Line.Direction.HORIZONTAL, 0.4f, 0.6f); break;
            // Theme 0 and any index without a case fall here.
            default: addLine(0, Line.Direction.VERTICAL, 0.6f, 0.4f);
        }
    }
}
