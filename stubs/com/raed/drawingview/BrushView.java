// Stand-in for com.raed.drawingview.BrushView (Raed-Mughaus DrawingView fork): a preview of the drawing view's
// current brush, drawn as a sample stroke that follows the brush settings.
package com.raed.drawingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class BrushView extends View {
    private final Runnable redraw = this::invalidate;
    private DrawingView drawingView;

    public BrushView(Context context) {
        super(context);
    }

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Null detaches the preview. */
    public void setDrawingView(DrawingView drawingView) {
        if (this.drawingView != null) {
            this.drawingView.getBrushSettings().removeChangeListener(redraw);
        }
        this.drawingView = drawingView;
        if (drawingView != null) {
            drawingView.getBrushSettings().addChangeListener(redraw);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawingView == null || getWidth() == 0) {
            return;
        }
        Paint paint = drawingView.createPaint();
        if (paint.getXfermode() != null) {
            // The eraser is shown as a light grey stroke instead of clearing the preview.
            paint.setXfermode(null);
            paint.setColor(0xFFCCCCCC);
        }
        float w = getWidth();
        float h = getHeight();
        float margin = Math.min(paint.getStrokeWidth(), w / 4f);
        Path sample = new Path();
        sample.moveTo(margin, h / 2f);
        sample.cubicTo(w / 3f, 0, 2 * w / 3f, h, w - margin, h / 2f);
        canvas.drawPath(sample, paint);
    }
}
