/*
 * Callback contract for the chest marker: positions during a drag and at its end, then a radius
 * while resizing and after it.
 */
package listener;

/**
 * Hears the chest marker of StoryView: drags of its body and resizes through its handle.
 */
public interface ChestListener {
    void onMove(float x, float y);

    void onMoveEnd(float x, float y);

    /** While the handle is dragged. */
    void onResize(float radius);

    /** When the handle is released. */
    void onSizeUpdate(float radius);
}
