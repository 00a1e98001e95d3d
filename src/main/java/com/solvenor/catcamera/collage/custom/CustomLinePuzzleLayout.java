/*
 * CustomTemplates picks this type when an icon path matches its lines-only pattern, and its
 * behaviour is inherited unchanged.
 */
package com.solvenor.catcamera.collage.custom;

/**
 * A custom layout whose shape is drawn with straight lines only.
 */
public class CustomLinePuzzleLayout extends CustomPuzzleLayout {

    public CustomLinePuzzleLayout(int theme) {
        super(theme);
    }
}
