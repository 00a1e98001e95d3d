// Stand-in for com.canhub.cropper.CropImageView (CanHub Android-Image-Cropper): shows a bitmap fitted in the
// view with a crop frame the user moves (drag inside) and resizes (drag a corner), free or with a fixed
// aspect ratio, rectangular or oval, and returns the framed part of the bitmap.
package com.canhub.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * This stub extends View and draws everything itself, while the library's CropImageView is a
 * FrameLayout holding an image view and a separate crop overlay.
 */
public class CropImageView extends View {

    public enum CropShape {
        RECTANGLE, OVAL
    }

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleSize;
    private final float minCropSize;
    private Bitmap bitmap;
    /** Where the bitmap is drawn, and the frame, both in view pixels. */
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean fixedAspectRatio;
    private CropShape cropShape = CropShape.RECTANGLE;
    /** The corner being dragged: 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom; -1 moving; -2 none. */
    private int dragHandle = -2;
    private final PointF lastTouch = new PointF();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        handleSize = 24 * density;
        minCropSize = 40 * density;
        dimPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetFrame();
    }

    /** Fixes the frame to w:h. */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("Aspect ratio values must be greater than 0");
        }
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        fixedAspectRatio = true;
        resetFrame();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        resetFrame();
    }

    /** A free frame again. */
    public void clearAspectRatio() {
        aspectRatioX = 1;
        aspectRatioY = 1;
        fixedAspectRatio = false;
        resetFrame();
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
        invalidate();
    }

    /**
     * The framed part of the bitmap at the bitmap's resolution; for an oval frame the corners outside
     * the oval are transparent. Null without a bitmap.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null || imageRect.isEmpty()) {
            return null;
        }
        float scale = bitmap.getWidth() / imageRect.width();
        int left = clamp(Math.round((cropRect.left - imageRect.left) * scale), 0, bitmap.getWidth() - 1);
        int top = clamp(Math.round((cropRect.top - imageRect.top) * scale), 0, bitmap.getHeight() - 1);
        int width = clamp(Math.round(cropRect.width() * scale), 1, bitmap.getWidth() - left);
        int height = clamp(Math.round(cropRect.height() * scale), 1, bitmap.getHeight() - top);
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);
        if (cropShape != CropShape.OVAL) {
            return cropped;
        }
        Bitmap oval = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(oval);
        Path path = new Path();
        path.addOval(new RectF(0, 0, width, height), Path.Direction.CW);
        canvas.clipPath(path);
        canvas.drawBitmap(cropped, 0, 0, bitmapPaint);
        if (cropped != bitmap) {
            cropped.recycle();
        }
        return oval;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetFrame();
    }

    /** Fits the bitmap in the view and frames the largest centred area the ratio allows. */
    private void resetFrame() {
        imageRect.setEmpty();
        cropRect.setEmpty();
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            float availableW = getWidth() - getPaddingLeft() - getPaddingRight();
            float availableH = getHeight() - getPaddingTop() - getPaddingBottom();
            float scale = Math.min(availableW / bitmap.getWidth(), availableH / bitmap.getHeight());
            float w = bitmap.getWidth() * scale;
            float h = bitmap.getHeight() * scale;
            float left = getPaddingLeft() + (availableW - w) / 2f;
            float top = getPaddingTop() + (availableH - h) / 2f;
            imageRect.set(left, top, left + w, top + h);
            cropRect.set(imageRect);
            if (fixedAspectRatio) {
                float ratio = aspectRatioX / (float) aspectRatioY;
                float cropW = Math.min(w, h * ratio);
                float cropH = cropW / ratio;
                cropRect.set(imageRect.centerX() - cropW / 2f, imageRect.centerY() - cropH / 2f,
                        imageRect.centerX() + cropW / 2f, imageRect.centerY() + cropH / 2f);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || imageRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(imageRect, Path.Direction.CW);
        if (cropShape == CropShape.OVAL) {
            outside.addOval(cropRect, Path.Direction.CW);
        } else {
            outside.addRect(cropRect, Path.Direction.CW);
        }
        canvas.drawPath(outside, dimPaint);
        if (cropShape == CropShape.OVAL) {
            canvas.drawOval(cropRect, borderPaint);
        }
        canvas.drawRect(cropRect, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || cropRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragHandle = findHandle(x, y);
                lastTouch.set(x, y);
                if (dragHandle != -2 && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragHandle != -2;
            case MotionEvent.ACTION_MOVE:
                if (dragHandle == -1) {
                    moveFrame(x - lastTouch.x, y - lastTouch.y);
                } else if (dragHandle >= 0) {
                    resizeFrame(x, y);
                }
                lastTouch.set(x, y);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragHandle = -2;
                return true;
            default:
                return true;
        }
    }

    /**
     * Only the four corners and the frame's interior are hit targets in this stub, while the
     * library's crop window also lets each edge be dragged on its own.
     */
    private int findHandle(float x, float y) {
        float[] corners = {cropRect.left, cropRect.top, cropRect.right, cropRect.top,
                cropRect.left, cropRect.bottom, cropRect.right, cropRect.bottom};
        for (int i = 0; i < 4; i++) {
            if (Math.abs(x - corners[i * 2]) <= handleSize && Math.abs(y - corners[i * 2 + 1]) <= handleSize) {
                return i;
            }
        }
        return cropRect.contains(x, y) ? -1 : -2;
    }

    private void moveFrame(float dx, float dy) {
        dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
        dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
        cropRect.offset(dx, dy);
    }

    /** The dragged corner follows the finger; the opposite corner stays. */
    private void resizeFrame(float x, float y) {
        boolean right = dragHandle == 1 || dragHandle == 3;
        boolean bottom = dragHandle == 2 || dragHandle == 3;
        float anchorX = right ? cropRect.left : cropRect.right;
        float anchorY = bottom ? cropRect.top : cropRect.bottom;
        float maxW = right ? imageRect.right - anchorX : anchorX - imageRect.left;
        float maxH = bottom ? imageRect.bottom - anchorY : anchorY - imageRect.top;
        float w = right ? x - anchorX : anchorX - x;
        float h = bottom ? y - anchorY : anchorY - y;
        if (fixedAspectRatio) {
            float ratio = aspectRatioX / (float) aspectRatioY;
            w = Math.max(w, h * ratio);
            w = Math.min(w, Math.min(maxW, maxH * ratio));
            w = Math.max(w, Math.min(minCropSize * Math.max(1f, ratio), Math.min(maxW, maxH * ratio)));
            h = w / ratio;
        } else {
            w = Math.max(Math.min(minCropSize, maxW), Math.min(w, maxW));
            h = Math.max(Math.min(minCropSize, maxH), Math.min(h, maxH));
        }
        cropRect.set(right ? anchorX : anchorX - w, bottom ? anchorY : anchorY - h,
                right ? anchorX + w : anchorX, bottom ? anchorY + h : anchorY);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
