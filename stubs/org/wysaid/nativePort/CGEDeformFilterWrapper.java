// Stand-in for org.wysaid.nativePort.CGEDeformFilterWrapper (android-gpuimage-plus, a native mesh-deform filter).
// Plain: no mesh is rendered. The deform calls are recorded as the current step, and pushed steps
// form real undo/redo stacks.
package org.wysaid.nativePort;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

public class CGEDeformFilterWrapper {
    private static long nextAddress = 1;

    private final long nativeAddress;
    private int undoSteps;
    /** The deform calls applied since the last restore, each as its name and arguments. */
    private List<Object[]> current = new ArrayList<>();
    /** Saved steps, latest first. The top is the state that undo goes back from. */
    private final Deque<List<Object[]>> undoStack = new ArrayDeque<>();
    private final Deque<List<Object[]>> redoStack = new ArrayDeque<>();

    private CGEDeformFilterWrapper() {
        synchronized (CGEDeformFilterWrapper.class) {
            nativeAddress = nextAddress++;
        }
    }

    /** Returns null when the mesh size is unusable, as the native create does on failure. */
    public static CGEDeformFilterWrapper create(int width, int height, float stride) {
        if (width <= 0 || height <= 0 || stride <= 0) {
            return null;
        }
        return new CGEDeformFilterWrapper();
    }

    /**
     * Here a counter counting up from 1, not the address of a native object as in the library.
     */
    public long getNativeAddress() {
        return nativeAddress;
    }

    public synchronized void setUndoSteps(int steps) {
        undoSteps = steps;
        trim();
    }

    public synchronized void forwardDeform(float startX, float startY, float endX, float endY,
                                           float width, float height, float radius, float intensity) {
        // The call is only recorded, as with the other deform calls; unlike the native filter, no
        // mesh is deformed.
        current.add(new Object[]{"forward", startX, startY, endX, endY, width, height, radius, intensity});
    }

    public synchronized void restoreWithPoint(float x, float y, float width, float height,
                                              float radius, float intensity) {
        current.add(new Object[]{"restorePoint", x, y, width, height, radius, intensity});
    }

    public synchronized void bloatDeform(float x, float y, float width, float height,
                                         float radius, float intensity) {
        current.add(new Object[]{"bloat", x, y, width, height, radius, intensity});
    }

    /** Back to the undeformed mesh. */
    public synchronized void restore() {
        current = new ArrayList<>();
    }

    public synchronized void restoreWithIntensity(float intensity) {
        current.add(new Object[]{"restoreIntensity", intensity});
    }

    public synchronized void pushDeformStep() {
        undoStack.push(new ArrayList<>(current));
        redoStack.clear();
        trim();
    }

    public synchronized boolean canUndo() {
        return undoStack.size() > 1;
    }

    public synchronized boolean undo() {
        if (!canUndo()) {
            return false;
        }
        redoStack.push(undoStack.pop());
        current = new ArrayList<>(undoStack.peek());
        return true;
    }

    public synchronized boolean redo() {
        if (redoStack.isEmpty()) {
            return false;
        }
        List<Object[]> step = redoStack.pop();
        undoStack.push(step);
        current = new ArrayList<>(step);
        return true;
    }

    /** Keeps at most undoSteps undo steps besides the current one, dropping the oldest. */
    private void trim() {
        if (undoSteps <= 0) {
            return;
        }
        while (undoStack.size() > undoSteps + 1) {
            Iterator<List<Object[]>> oldest = undoStack.descendingIterator();
            oldest.next();
            oldest.remove();
        }
    }
}
