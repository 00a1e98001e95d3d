// Stand-in for the custom-shape layout of the com.xiaopo.flying.puzzle fork, which no registry
// serves. Written from the app's calls.
package com.xiaopo.flying.puzzle.custom;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.core.graphics.PathParser;

import com.xiaopo.flying.puzzle.PuzzleLayout;

/**
 * Two areas: area 0 is the whole canvas, area 1 a shape (SVG path data) centred on it and drawn
 * over area 0. The radian (0..1) is the shape's size as a share of the canvas; the padding is the
 * width of the border the view draws around the shape.
 */
public class ShapePuzzleLayout extends PuzzleLayout {
    private final String shapePathData;
    private float padding;
    private float radian = 1f;

    public ShapePuzzleLayout(String shapePathData) {
        this.shapePathData = shapePathData;
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    public float getPadding() {
        return padding;
    }

    /** Takes effect on the next layout(). */
    public void setRadian(float radian) {
        this.radian = radian;
    }

    @Override
    protected void onLayout() {
        Path shape = PathParser.createPathFromPathData(shapePathData);
        RectF bounds = new RectF();
        shape.computeBounds(bounds, true);
        float scale = radian / Math.max(bounds.width(), bounds.height());
        Matrix matrix = new Matrix();
        matrix.setTranslate(-bounds.centerX(), -bounds.centerY());
        matrix.postScale(scale, scale);
        matrix.postTranslate(0.5f, 0.5f);
        shape.transform(matrix);
        addArea(shape);
    }
}
