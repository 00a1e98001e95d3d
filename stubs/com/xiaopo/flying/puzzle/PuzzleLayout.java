// Stand-in for PuzzleLayout of com.xiaopo.flying.puzzle (PuzzleLayout library fork), which no registry
// serves. Written from the app's calls: areas cut out of the whole canvas, counted by getAreaCount().
package com.xiaopo.flying.puzzle;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * A collage layout: the canvas (layout units 0..1 on both axes) divided into areas, one photo per
 * area. Subclasses cut the whole canvas in onLayout(); the result is built on first use.
 */
public abstract class PuzzleLayout {
    private static final float EPSILON = 1e-6f;

    private final List<Area> areas = new ArrayList<>();
    private final List<Line> lines = new ArrayList<>();
    private boolean laidOut;

    /** Cuts the whole-canvas area 0 into this layout's areas. */
    protected abstract void onLayout();

    /** Builds the areas again from the whole canvas, e.g. after a setting of the layout changed. */
    public void layout() {
        areas.clear();
        lines.clear();
        areas.add(Area.full());
        laidOut = true;
        onLayout();
    }

    public int getAreaCount() {
        ensureLaidOut();
        return areas.size();
    }

    public Area getArea(int position) {
        ensureLaidOut();
        return areas.get(position);
    }

    /** The cut lines, each the part of its line inside the area it cut. */
    public List<Line> getLines() {
        ensureLaidOut();
        return lines;
    }

    private void ensureLaidOut() {
        if (!laidOut) {
            layout();
        }
    }

    protected void addArea(Path shape) {
        areas.add(new Area(shape));
    }

    /**
     * Cuts the convex area at position along the (endless) line. The part on the top/left side of the
     * line keeps the position and the other part follows it. A line missing the area changes nothing.
     */
    protected void cutArea(int position, Line line) {
        List<PointF> points = areas.get(position).getPoints();
        float dx = line.end.x - line.start.x;
        float dy = line.end.y - line.start.y;
        List<PointF> positive = new ArrayList<>();
        List<PointF> negative = new ArrayList<>();
        List<PointF> onLine = new ArrayList<>();
        int n = points.size();
        for (int i = 0; i < n; i++) {
            PointF cur = points.get(i);
            PointF next = points.get((i + 1) % n);
            float sc = side(line, dx, dy, cur);
            float sn = side(line, dx, dy, next);
            if (sc >= 0) positive.add(cur);
            if (sc <= 0) negative.add(cur);
            if (sc == 0) onLine.add(cur);
            if ((sc > 0 && sn < 0) || (sc < 0 && sn > 0)) {
                float t = sc / (sc - sn);
                PointF cross = new PointF(cur.x + (next.x - cur.x) * t, cur.y + (next.y - cur.y) * t);
                positive.add(cross);
                negative.add(cross);
                onLine.add(cross);
            }
        }
        if (positive.size() < 3 || negative.size() < 3 || onLine.size() < 2) {
            return;
        }
        // Normal of the line pointing towards growing x + y: the part behind it comes first.
        float nx = -dy;
        float ny = dx;
        if (nx + ny < 0) {
            nx = -nx;
            ny = -ny;
        }
        boolean positiveFirst = centroidAlong(positive, nx, ny) < centroidAlong(negative, nx, ny);
        areas.set(position, new Area(positiveFirst ? positive : negative));
        areas.add(position + 1, new Area(positiveFirst ? negative : positive));
        lines.add(new Line(onLine.get(0), onLine.get(onLine.size() - 1)));
    }

    private static float side(Line line, float dx, float dy, PointF p) {
        float s = dx * (p.y - line.start.y) - dy * (p.x - line.start.x);
        return Math.abs(s) < EPSILON ? 0 : s;
    }

    private static float centroidAlong(List<PointF> polygon, float nx, float ny) {
        float sum = 0;
        for (PointF p : polygon) {
            sum += p.x * nx + p.y * ny;
        }
        return sum / polygon.size();
    }
}
