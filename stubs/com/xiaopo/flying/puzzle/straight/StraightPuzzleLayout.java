// Stand-in for straight.StraightPuzzleLayout of com.xiaopo.flying.puzzle (PuzzleLayout library fork),
// which no registry serves: layouts whose areas are cut by horizontal and vertical lines only.
package com.xiaopo.flying.puzzle.straight;

import android.graphics.PointF;
import android.graphics.RectF;

import com.xiaopo.flying.puzzle.Line;
import com.xiaopo.flying.puzzle.PuzzleLayout;

public abstract class StraightPuzzleLayout extends PuzzleLayout {

    /**
     * Cuts the area at position by a line of the direction at ratio (0..1) of its height (HORIZONTAL)
     * or width (VERTICAL). The top/left part keeps the position, the other part follows it.
     */
    protected void addLine(int position, Line.Direction direction, float ratio) {
        RectF bounds = getArea(position).getBounds();
        if (direction == Line.Direction.HORIZONTAL) {
            float y = bounds.top + bounds.height() * ratio;
            cutArea(position, new Line(new PointF(bounds.left, y), new PointF(bounds.right, y)));
        } else {
            float x = bounds.left + bounds.width() * ratio;
            cutArea(position, new Line(new PointF(x, bounds.top), new PointF(x, bounds.bottom)));
        }
    }

    /** Cuts the area at position into part equal areas side by side, which take positions position.. */
    protected void cutAreaEqualPart(int position, int part, Line.Direction direction) {
        for (int left = part; left > 1; left--) {
            addLine(position + part - left, direction, 1f / left);
        }
    }
}
