/*
 * Adds nothing to CustomPuzzleLayout; the theme passed in selects the icon path that shapes the
 * photo.
 */
package com.solvenor.catcamera.collage.custom;

/**
 * The custom layout the collage screen edits, built for the theme picked from the
 * custom templates.
 */
public class CustomPiece extends CustomPuzzleLayout {

    public CustomPiece(int theme) {
        super(theme);
    }
}
