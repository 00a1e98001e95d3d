/*
 * Keeps the theme for subclasses and adds two grid helpers built on the library's
 * cutAreaEqualPart. The sum of the arguments is the piece count the subclass must match.
 */
package com.solvenor.catcamera.collage.straight;

import com.xiaopo.flying.puzzle.Line;

/**
 * A straight collage layout with a theme: the index of one way of cutting the canvas for its
 * piece count.
 */
public abstract class StraightPuzzleLayout extends com.xiaopo.flying.puzzle.straight.StraightPuzzleLayout {
    private final int theme;

    protected StraightPuzzleLayout(int theme) {
        this.theme = theme;
    }

    public int getTheme() {
        return theme;
    }

    /** Equal rows from top to bottom, row r cut into columnsPerRow[r] equal columns. */
    protected void cutRows(int... columnsPerRow) {
        // First splits the whole canvas, area 0, into as many equal rows as there are arguments.
        cutAreaEqualPart(0, columnsPerRow.length, Line.Direction.HORIZONTAL);
        // Walks from the last row back to the first, relying on the indexes of rows not yet cut
        // staying equal to their position. For example, cutRows(2, 3) splits row 1 into three
        // before row 0 into two.
        for (int row = columnsPerRow.length - 1; row >= 0; row--) {
            cutAreaEqualPart(row, columnsPerRow[row], Line.Direction.VERTICAL);
        }
    }

    /** Equal columns from left to right, column c cut into rowsPerColumn[c] equal rows. */
    protected void cutColumns(int... rowsPerColumn) {
        // Same order as cutRows, with columns first and each column then split into rows, from the
        // last column back.
        cutAreaEqualPart(0, rowsPerColumn.length, Line.Direction.VERTICAL);
        for (int column = rowsPerColumn.length - 1; column >= 0; column--) {
            cutAreaEqualPart(column, rowsPerColumn[column], Line.Direction.HORIZONTAL);
        }
    }
}
