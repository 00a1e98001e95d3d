/*
 * onLayout cuts nothing, so the canvas stays one area; the theme is stored but never changes the
 * result.
 */
package com.solvenor.catcamera.collage.straight;

/**
 * A single piece filling the canvas; every theme looks the same.
 */
public class StraightPieceType1 extends StraightPuzzleLayout {

    public StraightPieceType1(int theme) {
        super(theme);
    }

    @Override
    protected void onLayout() {
        // The whole canvas is the one area.
    }
}
