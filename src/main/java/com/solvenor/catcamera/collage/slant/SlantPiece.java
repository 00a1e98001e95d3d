/*
 * onLayout adds no lines, so the layout keeps one area whatever theme it was built with.
 */
package com.solvenor.catcamera.collage.slant;

/**
 * A single piece filling the canvas; every theme looks the same.
 */
public class SlantPiece extends SlantPuzzleLayout {

    public SlantPiece(int theme) {
        super(theme);
    }

    @Override
    protected void onLayout() {
        // The whole canvas is the one area.
    }
}
