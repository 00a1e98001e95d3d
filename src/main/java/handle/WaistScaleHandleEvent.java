/*
 * Maps a handle's touch phases onto StoryView. Presses do nothing, every move goes to
 * handleScaleMove, and the release calls notifyStretchSizeUpdate, so the final stretched size is
 * reported once per gesture.
 */
package handle;

import android.view.MotionEvent;

import com.solvenor.storyview.TouchListener;
import com.solvenor.storyview.widget.StoryView;

/**
 * Resize handle of the waist marker: dragging stretches the marker along each of its edges, and
 * the release reports the final size.
 */
public class WaistScaleHandleEvent implements TouchListener {
    @Override
    public void onTouchDown(StoryView storyView, MotionEvent event) {
    }

    @Override
    public void onTouchMove(StoryView storyView, MotionEvent event) {
        storyView.handleScaleMove(event);
    }

    @Override
    public void onTouchUp(StoryView storyView, MotionEvent event) {
        storyView.notifyStretchSizeUpdate();
    }
}
