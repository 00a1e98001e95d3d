// Stand-in for com.thuytrinh.android.collageviews.CollageView (a layout of photo cards the user
// arranges; not served). A FrameLayout whose children the user drags with one finger and scales
// with two; the child touched last comes to the front, and a tap that does not move clicks it.
package com.thuytrinh.android.collageviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class CollageView extends FrameLayout {

    private View activeChild;
    private float lastX;
    private float lastY;
    private float lastSpan;
    private float downX;
    private float downY;
    private boolean moved;

    public CollageView(Context context) {
        super(context);
    }

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activeChild = childAt(event.getX(), event.getY());
                if (activeChild == null) {
                    return false;
                }
                activeChild.bringToFront();
                lastX = downX = event.getX();
                lastY = downY = event.getY();
                moved = false;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                moved = true;
                lastSpan = span(event);
                lastX = centreX(event);
                lastY = centreY(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (activeChild == null) {
                    return false;
                }
                float x = centreX(event);
                float y = centreY(event);
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!moved && Math.abs(x - downX) < slop && Math.abs(y - downY) < slop) {
                    return true;
                }
                moved = true;
                activeChild.setTranslationX(activeChild.getTranslationX() + x - lastX);
                activeChild.setTranslationY(activeChild.getTranslationY() + y - lastY);
                lastX = x;
                lastY = y;
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    if (lastSpan > 0 && span > 0) {
                        float scale = activeChild.getScaleX() * span / lastSpan;
                        activeChild.setScaleX(scale);
                        activeChild.setScaleY(scale);
                    }
                    lastSpan = span;
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays becomes the one that drags.
                int staying = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(staying);
                lastY = event.getY(staying);
                return true;
            case MotionEvent.ACTION_UP:
                if (activeChild != null && !moved) {
                    activeChild.performClick();
                }
                activeChild = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                activeChild = null;
                return true;
            default:
                return false;
        }
    }

    /** The topmost child whose moved and scaled bounds hold the point. */
    private View childAt(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            float centreX = child.getLeft() + child.getWidth() / 2f + child.getTranslationX();
            float centreY = child.getTop() + child.getHeight() / 2f + child.getTranslationY();
            float halfWidth = child.getWidth() * Math.abs(child.getScaleX()) / 2f;
            float halfHeight = child.getHeight() * Math.abs(child.getScaleY()) / 2f;
            if (Math.abs(x - centreX) <= halfWidth && Math.abs(y - centreY) <= halfHeight) {
                return child;
            }
        }
        return null;
    }

    private static float centreX(MotionEvent event) {
        float sum = 0;
        int count = activePointers(event);
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (!isLifting(event, i)) {
                sum += event.getX(i);
            }
        }
        return sum / count;
    }

    private static float centreY(MotionEvent event) {
        float sum = 0;
        int count = activePointers(event);
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (!isLifting(event, i)) {
                sum += event.getY(i);
            }
        }
        return sum / count;
    }

    private static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static boolean isLifting(MotionEvent event, int index) {
        return event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == index;
    }

    private static int activePointers(MotionEvent event) {
        return event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getPointerCount() - 1 : event.getPointerCount();
    }
}
