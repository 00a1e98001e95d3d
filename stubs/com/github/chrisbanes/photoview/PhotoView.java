// Stand-in for com.github.chrisbanes.photoview.PhotoView (chrisbanes PhotoView fork): an ImageView that fits its
// image in the centre and lets the user zoom it (pinch, double tap) between a minimum and a maximum scale
// and pan it while zoomed.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private Matrix baseMatrix;
    private Matrix zoomMatrix;
    private float minimumScale = 1f;
    private float mediumScale = 1.75f;
    private float maximumScale = 3f;
    private boolean dispatch = true;
    private OnScaleChangedListener onScaleChangedListener;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseMatrix = new Matrix();
        zoomMatrix = new Matrix();
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap only toggles between the medium scale and 1 here, while the library
                // steps from minimum to medium to maximum and back.
                float target = getScale() < mediumScale ? mediumScale : 1f;
                scaleBy(target / getScale(), e.getX(), e.getY());
                return true;
            }
        });
        updateBaseMatrix();
    }

    public void setMinimumScale(float minimumScale) {
        // None of these setters checks the levels here, unlike the library, which throws
        // IllegalArgumentException unless minimum < medium < maximum.
        this.minimumScale = minimumScale;
    }

    public void setMediumScale(float mediumScale) {
        this.mediumScale = mediumScale;
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }

    /** Zooms about the view's centre; the scale is kept between the minimum and the maximum. */
    public void setScale(float scale) {
        // An out-of-range scale is clamped here, where the library throws
        // IllegalArgumentException.
        scaleBy(scale / getScale(), getWidth() / 2f, getHeight() / 2f);
    }

    public float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public void setOnScaleChangeListener(OnScaleChangedListener listener) {
        onScaleChangedListener = listener;
    }

    /** Fork: while false, the view takes no touches and they reach the views below it. */
    public void setDispatch(boolean dispatch) {
        this.dispatch = dispatch;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoomMatrix != null) {
            zoomMatrix.reset();
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return dispatch && super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // Keeps a zoomed image's drags from being taken by a scrolling parent such as a pager.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        return true;
    }

    private void scaleBy(float factor, float focusX, float focusY) {
        float current = getScale();
        float target = Math.max(minimumScale, Math.min(maximumScale, current * factor));
        if (current <= 0 || target == current) {
            return;
        }
        zoomMatrix.postScale(target / current, target / current, focusX, focusY);
        applyMatrix();
        if (onScaleChangedListener != null) {
            // The listener gets the resulting scale here, while the library passes the step's
            // factor. This also runs for setScale, whose zoom the library does not report.
            onScaleChangedListener.onScaleChange(target, focusX, focusY);
        }
    }

    /** Fits the image inside the view, centred. */
    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        if (baseMatrix == null) {
            return;
        }
        baseMatrix.reset();
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /** Centres an image smaller than the view and keeps a larger one covering it, then shows it. */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            Matrix shown = new Matrix(baseMatrix);
            shown.postConcat(zoomMatrix);
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            shown.mapRect(rect);
            zoomMatrix.postTranslate(correction(rect.left, rect.right, getWidth()),
                    correction(rect.top, rect.bottom, getHeight()));
        }
        Matrix shown = new Matrix(baseMatrix);
        shown.postConcat(zoomMatrix);
        setImageMatrix(shown);
    }

    private static float correction(float start, float end, int viewSize) {
        if (end - start <= viewSize) {
            return (viewSize - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
