// Stand-in for Line of com.xiaopo.flying.puzzle (PuzzleLayout library fork), which no registry serves.
package com.xiaopo.flying.puzzle;

import android.graphics.PointF;

/**
 * A straight line through two points in layout units (0..1 on both axes). A layout cuts its areas
 * along such lines; after a cut the line holds the part of it that lies inside the cut area.
 */
public class Line {

    /** HORIZONTAL lines split an area into a top and a bottom part, VERTICAL into left and right. */
    public enum Direction {
        HORIZONTAL, VERTICAL
    }

    final PointF start;
    final PointF end;

    public Line(PointF start, PointF end) {
        this.start = start;
        this.end = end;
    }
}
