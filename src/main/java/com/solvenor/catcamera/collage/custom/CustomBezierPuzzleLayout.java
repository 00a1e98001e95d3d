/*
 * CustomTemplates picks this type when an icon path holds commands beyond move, line and close.
 */
package com.solvenor.catcamera.collage.custom;

/**
 * A custom layout whose shape has curves.
 */
public class CustomBezierPuzzleLayout extends CustomPuzzleLayout {

    public CustomBezierPuzzleLayout(int theme) {
        super(theme);
    }
}
