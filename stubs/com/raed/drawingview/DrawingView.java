// Stand-in for com.raed.drawingview.DrawingView (Raed-Mughaus DrawingView fork): the user draws strokes with
// a finger in the colour, size and brush of its BrushSettings; the strokes are kept on a transparent layer.
package com.raed.drawingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.raed.drawingview.brushes.BrushSettings;

public class DrawingView extends View {

    public interface OnDrawListener {
        void onDraw();
    }

    private final BrushSettings brushSettings = new BrushSettings();
    private final float baseStrokeWidth;
    private final Path currentPath = new Path();
    private Paint currentPaint;
    private Bitmap layer;
    private Bitmap applied;
    private Canvas layerCanvas;
    private OnDrawListener onDrawListener;
    private boolean dispatch = true;
    private boolean drawingEnabled = true;
    private float lastX;
    private float lastY;

    public DrawingView(Context context) {
        this(context, null);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseStrokeWidth = 12 * context.getResources().getDisplayMetrics().density;
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public BrushSettings getBrushSettings() {
        return brushSettings;
    }

    public void setOnDrawListener(OnDrawListener listener) {
        onDrawListener = listener;
    }

    /** Fork: while false, touches pass through this view to the views below it. */
    public void setDispatch(boolean dispatch) {
        this.dispatch = dispatch;
    }

    /** Fork: while false, touches that reach the view draw nothing. Switching it on keeps the strokes so far. */
    public void setDrawingEnabled(boolean enabled) {
        drawingEnabled = enabled;
        applied = enabled && layer != null ? layer.copy(Bitmap.Config.ARGB_8888, false) : null;
    }

    /** Discards the strokes drawn since drawing was last switched on; those from before stay. */
    public void clear() {
        if (layer != null && drawingEnabled) {
            layer.eraseColor(Color.TRANSPARENT);
            if (applied != null) {
                layerCanvas.drawBitmap(applied, 0, 0, null);
            }
        }
        currentPath.reset();
        currentPaint = null;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap resized = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        layerCanvas = new Canvas(resized);
        if (layer != null) {
            layerCanvas.drawBitmap(layer, 0, 0, null);
            layer.recycle();
        }
        layer = resized;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return dispatch && super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingEnabled || layerCanvas == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPaint = createPaint();
                currentPath.reset();
                currentPath.moveTo(x, y);
                // A dot, so that a tap leaves a mark too.
                currentPath.lineTo(x + 0.1f, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPaint == null) {
                    return false;
                }
                currentPath.quadTo(lastX, lastY, (x + lastX) / 2f, (y + lastY) / 2f);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (currentPaint == null) {
                    return false;
                }
                currentPath.lineTo(x, y);
                layerCanvas.drawPath(currentPath, currentPaint);
                currentPath.reset();
                currentPaint = null;
                if (onDrawListener != null) {
                    onDrawListener.onDraw();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                currentPath.reset();
                currentPaint = null;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /** The paint of the selected brush in the settings' colour and the brush's size. */
    Paint createPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(brushSettings.getColor());
        float width = Math.max(1f, brushSettings.getSelectedBrushSize() * baseStrokeWidth);
        paint.setStrokeWidth(width);
        switch (brushSettings.getSelectedBrush()) {
            case BrushSettings.PENCIL:
                paint.setStrokeWidth(Math.max(1f, width / 2f));
                paint.setAlpha(Color.alpha(brushSettings.getColor()) * 3 / 4);
                break;
            case BrushSettings.CALLIGRAPHY:
                paint.setStrokeCap(Paint.Cap.SQUARE);
                paint.setStrokeJoin(Paint.Join.BEVEL);
                break;
            case BrushSettings.AIR_BRUSH:
                paint.setAlpha(Color.alpha(brushSettings.getColor()) / 2);
                paint.setMaskFilter(new BlurMaskFilter(width / 2f, BlurMaskFilter.Blur.NORMAL));
                break;
            case BrushSettings.ERASER:
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                break;
            default:
                break;
        }
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layer == null) {
            return;
        }
        if (currentPaint != null && brushSettings.getSelectedBrush() == BrushSettings.ERASER) {
            // The eraser shows its effect live on a copy of the strokes.
            Bitmap preview = layer.copy(Bitmap.Config.ARGB_8888, true);
            new Canvas(preview).drawPath(currentPath, currentPaint);
            canvas.drawBitmap(preview, 0, 0, null);
            preview.recycle();
            return;
        }
        canvas.drawBitmap(layer, 0, 0, null);
        if (currentPaint != null) {
            canvas.drawPath(currentPath, currentPaint);
        }
    }
}
