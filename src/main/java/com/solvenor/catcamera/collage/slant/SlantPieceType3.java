/*
 * Each theme adds two slanted lines. The first always splits area 0, and the second splits either
 * area 1 or area 0 again, which decides which part gets divided. Every line has unequal start and
 * end ratios, so each cut leans. Theme 0 and any unmatched index use the three-column default.
 */
package com.solvenor.catcamera.collage.slant;

import com.xiaopo.flying.puzzle.Line;

/**
 * 3 pieces cut by two slanted lines; the theme picks how.
 */
public class SlantPieceType3 extends SlantPuzzleLayout {
    static final int THEME_COUNT = 5;

    public SlantPieceType3(int theme) {
        super(theme);
    }

    @Override
    protected void onLayout() {
        switch (getTheme()) {
            case 1:
                // Three rows.
                addLine(0, Line.Direction.HORIZONTAL, 0.4f, 0.3f);
                // The second line cuts area 1, the part left below the first cut, which stacks the
                // three rows.
                addLine(1, Line.Direction.HORIZONTAL, 0.55f, 0.45f);
                break;
            case 2:
                // One on top, two below.
                addLine(0, Line.Direction.HORIZONTAL, 0.55f, 0.45f);
                addLine(1, Line.Direction.VERTICAL, 0.6f, 0.4f);
                break;
            case 3:
                // One on the left, two on the right.
                addLine(0, Line.Direction.VERTICAL, 0.55f, 0.45f);
                addLine(1, Line.Direction.HORIZONTAL, 0.6f, 0.4f);
                break;
            case 4:
                // Two on top, one below.
                addLine(0, Line.Direction.HORIZONTAL, 0.45f, 0.55f);
                // Both lines cut area 0, so the vertical line divides the upper part the first
                // line left, not the lower one.
                addLine(0, Line.Direction.VERTICAL, 0.4f, 0.6f);
                break;
            default:
                // Three columns.
                addLine(0, Line.Direction.VERTICAL, 0.4f, 0.3f);
                addLine(1, Line.Direction.VERTICAL, 0.55f, 0.45f);
        }
    }
}
