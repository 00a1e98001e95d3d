/*
 * Maps a handle's touch phases onto StoryView. Presses do nothing, every move goes to
 * handlePinchScale, and the release calls notifySizeUpdate, so listeners get the final size once
 * per gesture.
 */
package handle;

import android.view.MotionEvent;

import com.solvenor.storyview.TouchListener;
import com.solvenor.storyview.widget.StoryView;

/**
 * Resize handle of the chest, hip and face markers: dragging scales the marker evenly about its
 * centre, and the release reports the final size.
 */
public class ScaleHandleEvent implements TouchListener {
    @Override
    public void onTouchDown(StoryView storyView, MotionEvent event) {
    }

    @Override
    public void onTouchMove(StoryView storyView, MotionEvent event) {
        storyView.handlePinchScale(event);
    }

    @Override
    public void onTouchUp(StoryView storyView, MotionEvent event) {
        storyView.notifySizeUpdate();
    }
}
