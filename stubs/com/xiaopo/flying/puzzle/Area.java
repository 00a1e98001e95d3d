// Stand-in for Area of com.xiaopo.flying.puzzle (PuzzleLayout library fork), which no registry serves.
package com.xiaopo.flying.puzzle;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * One region of a puzzle layout in layout units (0..1 on both axes): either a convex polygon
 * (straight and slant layouts) or a free shape path (custom shape layouts).
 */
public class Area {
    private static final float UNIT_TO_REGION = 1000f;

    private final List<PointF> points;
    private final Path shape;

    Area(List<PointF> points) {
        this.points = points;
        this.shape = null;
    }

    Area(Path shape) {
        this.points = null;
        this.shape = shape;
    }

    static Area full() {
        List<PointF> points = new ArrayList<>();
        points.add(new PointF(0, 0));
        points.add(new PointF(1, 0));
        points.add(new PointF(1, 1));
        points.add(new PointF(0, 1));
        return new Area(points);
    }

    boolean isShape() {
        return shape != null;
    }

    List<PointF> getPoints() {
        return points;
    }

    public RectF getBounds() {
        RectF bounds = new RectF();
        if (shape != null) {
            shape.computeBounds(bounds, true);
            return bounds;
        }
        bounds.set(points.get(0).x, points.get(0).y, points.get(0).x, points.get(0).y);
        for (PointF p : points) {
            bounds.union(p.x, p.y);
        }
        return bounds;
    }

    /** Whether the point (in layout units) lies inside this area; points on a polygon edge do not. */
    public boolean contains(float x, float y) {
        if (shape != null) {
            Path scaled = new Path(shape);
            Matrix matrix = new Matrix();
            matrix.setScale(UNIT_TO_REGION, UNIT_TO_REGION);
            scaled.transform(matrix);
            Region region = new Region();
            region.setPath(scaled, new Region(0, 0, (int) UNIT_TO_REGION, (int) UNIT_TO_REGION));
            return region.contains((int) (x * UNIT_TO_REGION), (int) (y * UNIT_TO_REGION));
        }
        int sign = 0;
        for (int i = 0; i < points.size(); i++) {
            PointF a = points.get(i);
            PointF b = points.get((i + 1) % points.size());
            float cross = (b.x - a.x) * (y - a.y) - (b.y - a.y) * (x - a.x);
            int s = cross > 0 ? 1 : cross < 0 ? -1 : 0;
            if (s == 0 || (sign != 0 && s != sign)) {
                return false;
            }
            sign = s;
        }
        return true;
    }

    /**
     * The outline in pixels for a view of the given size: polygons are moved inward by padding and
     * get corners rounded by radius; a shape is only scaled.
     */
    Path getPath(float width, float height, float padding, float radius) {
        Path path = new Path();
        if (shape != null) {
            Matrix matrix = new Matrix();
            matrix.setScale(width, height);
            shape.transform(matrix, path);
            return path;
        }
        List<PointF> polygon = inset(width, height, padding);
        int n = polygon.size();
        for (int i = 0; i < n; i++) {
            PointF prev = polygon.get((i + n - 1) % n);
            PointF cur = polygon.get(i);
            PointF next = polygon.get((i + 1) % n);
            float toPrev = distance(cur, prev);
            float toNext = distance(cur, next);
            float r = Math.min(radius, Math.min(toPrev, toNext) / 2);
            if (r <= 0 || toPrev == 0 || toNext == 0) {
                if (i == 0) path.moveTo(cur.x, cur.y); else path.lineTo(cur.x, cur.y);
                continue;
            }
            float ax = cur.x + (prev.x - cur.x) / toPrev * r;
            float ay = cur.y + (prev.y - cur.y) / toPrev * r;
            float bx = cur.x + (next.x - cur.x) / toNext * r;
            float by = cur.y + (next.y - cur.y) / toNext * r;
            if (i == 0) path.moveTo(ax, ay); else path.lineTo(ax, ay);
            path.quadTo(cur.x, cur.y, bx, by);
        }
        path.close();
        return path;
    }

    private List<PointF> inset(float width, float height, float padding) {
        int n = points.size();
        List<PointF> px = new ArrayList<>();
        float signedArea = 0;
        for (int i = 0; i < n; i++) {
            PointF a = points.get(i);
            PointF b = points.get((i + 1) % n);
            px.add(new PointF(a.x * width, a.y * height));
            signedArea += a.x * b.y - b.x * a.y;
        }
        if (padding == 0) {
            return px;
        }
        float side = signedArea > 0 ? 1 : -1;
        // Each edge moved inward by padding, as a point on it and its direction.
        float[][] edges = new float[n][4];
        for (int i = 0; i < n; i++) {
            PointF a = px.get(i);
            PointF b = px.get((i + 1) % n);
            float len = distance(a, b);
            float ex = (b.x - a.x) / len;
            float ey = (b.y - a.y) / len;
            edges[i] = new float[]{a.x - side * ey * padding, a.y + side * ex * padding, ex, ey};
        }
        List<PointF> result = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            float[] p = edges[(i + n - 1) % n];
            float[] q = edges[i];
            float denom = p[2] * q[3] - p[3] * q[2];
            if (Math.abs(denom) < 1e-6f) {
                result.add(new PointF(q[0], q[1]));
                continue;
            }
            float t = ((q[0] - p[0]) * q[3] - (q[1] - p[1]) * q[2]) / denom;
            result.add(new PointF(p[0] + t * p[2], p[1] + t * p[3]));
        }
        return result;
    }

    private static float distance(PointF a, PointF b) {
        return (float) Math.hypot(b.x - a.x, b.y - a.y);
    }
}
