/*
 * Callback contract for the waist marker: positions during a drag and at its end, and a height and
 * width pair while resizing and after it.
 */
package listener;

/**
 * Hears the waist marker of StoryView: drags of its body and resizes through its handle.
 */
public interface WaistListener {
    void onMove(float x, float y);

    void onMoveEnd(float x, float y);

    /** While the handle is dragged. */
    void onResize(float height, float width);

    /** When the handle is released. */
    void onSizeUpdate(float height, float width);
}
