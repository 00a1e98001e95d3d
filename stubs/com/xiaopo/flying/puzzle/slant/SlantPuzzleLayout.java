// Stand-in for slant.SlantPuzzleLayout of com.xiaopo.flying.puzzle (PuzzleLayout library fork), which
// no registry serves: layouts whose areas are cut by slanted lines.
package com.xiaopo.flying.puzzle.slant;

import android.graphics.PointF;
import android.graphics.RectF;

import com.xiaopo.flying.puzzle.Line;
import com.xiaopo.flying.puzzle.PuzzleLayout;

public abstract class SlantPuzzleLayout extends PuzzleLayout {

    /**
     * Cuts the area at position by a slanted line. A HORIZONTAL line runs from the left edge of the
     * area's bounds at startRatio of its height to the right edge at endRatio; a VERTICAL line from the
     * top edge at startRatio of its width to the bottom edge at endRatio. The top/left part keeps the
     * position, the other part follows it.
     */
    protected void addLine(int position, Line.Direction direction, float startRatio, float endRatio) {
        RectF b = getArea(position).getBounds();
        if (direction == Line.Direction.HORIZONTAL) {
            cutArea(position, new Line(new PointF(b.left, b.top + b.height() * startRatio),
                    new PointF(b.right, b.top + b.height() * endRatio)));
        } else {
            cutArea(position, new Line(new PointF(b.left + b.width() * startRatio, b.top),
                    new PointF(b.left + b.width() * endRatio, b.bottom)));
        }
    }
}
