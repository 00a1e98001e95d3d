/*
 * Three callbacks, one for each phase of a gesture, each given the StoryView the gesture belongs
 * to and that phase's MotionEvent.
 */
package com.solvenor.storyview;

import android.view.MotionEvent;

import com.solvenor.storyview.widget.StoryView;

/**
 * Receives the touch events of a gesture that started on a handle of the StoryView.
 */
public interface TouchListener {
    void onTouchDown(StoryView storyView, MotionEvent event);

    void onTouchMove(StoryView storyView, MotionEvent event);

    void onTouchUp(StoryView storyView, MotionEvent event);
}
