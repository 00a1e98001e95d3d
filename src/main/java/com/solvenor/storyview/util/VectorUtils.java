/*
 * Small helpers for 2D vectors held as {x, y} float pairs: vectorBetween subtracts one point from
 * the other, and dotProduct combines two such pairs.
 */
package com.solvenor.storyview.util;

import android.graphics.PointF;

public class VectorUtils {

    /** The vector from one point to the other, as {x, y}. */
    public static float[] vectorBetween(PointF from, PointF to) {
        return new float[]{to.x - from.x, to.y - from.y};
    }

    /**
     * Reads only indices 0 and 1, so longer arrays are accepted but their extra entries are
     * ignored; for example {3, 4} and {2, 1} give 6 + 4 = 10.
     */
    public static float dotProduct(float[] a, float[] b) {
        return a[0] * b[0] + a[1] * b[1];
    }
}
