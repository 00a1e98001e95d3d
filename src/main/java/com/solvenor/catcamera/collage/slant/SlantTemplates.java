/*
 * Builds one layout per theme index from 0 below each type's THEME_COUNT. A new case in a type's
 * onLayout is listed only if its THEME_COUNT is raised too. SlantPiece is never created here.
 */
package com.solvenor.catcamera.collage.slant;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the slant layouts, one per theme, for 2 and 3 pieces.
 */
public class SlantTemplates {

    private SlantTemplates() {
    }

    /** Every theme of the slant layout for pieceCount pieces; empty for other counts than 2 and 3. */
    public static List<PuzzleLayout> getLayouts(int pieceCount) {
        List<PuzzleLayout> layouts = new ArrayList<>();
        if (pieceCount == 2) {
            for (int theme = 0; theme < SlantPieceType2.THEME_COUNT; theme++) layouts.add(new SlantPieceType2(theme));
        } else if (pieceCount == 3) {
            for (int theme = 0; theme < SlantPieceType3.THEME_COUNT; theme++) layouts.add(new SlantPieceType3(theme));
        }
        return layouts;
    }
}
