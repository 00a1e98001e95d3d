/*
 * Maps a piece count to its StraightPieceType class and builds one instance per theme index from 0
 * below that class's THEME_COUNT, so the number of layouts offered equals THEME_COUNT. A count of
 * 1 falls to the default and gets an empty list, because no case creates StraightPieceType1.
 */
package com.solvenor.catcamera.collage.straight;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the straight layouts, one per theme, for 2 to 9 pieces.
 */
public class StraightTemplates {

    private StraightTemplates() {
    }

    /** Every theme of the straight layout for pieceCount pieces; empty outside 2..9. */
    public static List<PuzzleLayout> getLayouts(int pieceCount) {
        List<PuzzleLayout> layouts = new ArrayList<>();
        // For example, pieceCount 4 yields seven layouts, themes 0 to 6 of StraightPieceType4, in
        // that order.
        switch (pieceCount) {
            case 2:
                for (int theme = 0; theme < StraightPieceType2.THEME_COUNT; theme++) layouts.add(new StraightPieceType2(theme));
                break;
            case 3:
                for (int theme = 0; theme < StraightPieceType3.THEME_COUNT; theme++) layouts.add(new StraightPieceType3(theme));
                break;
            case 4:
                for (int theme = 0; theme < StraightPieceType4.THEME_COUNT; theme++) layouts.add(new StraightPieceType4(theme));
                break;
            case 5:
                for (int theme = 0; theme < StraightPieceType5.THEME_COUNT; theme++) layouts.add(new StraightPieceType5(theme));
                break;
            case 6:
                for (int theme = 0; theme < StraightPieceType6.THEME_COUNT; theme++) layouts.add(new StraightPieceType6(theme));
                break;
            case 7:
                for (int theme = 0; theme < StraightPieceType7.THEME_COUNT; theme++) layouts.add(new StraightPieceType7(theme));
                break;
            case 8:
                for (int theme = 0; theme < StraightPieceType8.THEME_COUNT; theme++) layouts.add(new StraightPieceType8(theme));
                break;
            case 9:
                for (int theme = 0; theme < StraightPieceType9.THEME_COUNT; theme++) layouts.add(new StraightPieceType9(theme));
                break;
            // Zero, negative and larger counts also end here, so callers must handle an empty
            // list.
            default:
                break;
        }
        return layouts;
    }
}
