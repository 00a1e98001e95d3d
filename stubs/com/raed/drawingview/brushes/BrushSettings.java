// Stand-in for com.raed.drawingview.brushes.BrushSettings (Raed-Mughaus DrawingView fork): the selected brush,
// its colour and each brush's own size (0..2, a factor of the view's base stroke width).
package com.raed.drawingview.brushes;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BrushSettings {
    public static final int PEN = 0;
    public static final int PENCIL = 1;
    public static final int CALLIGRAPHY = 2;
    public static final int AIR_BRUSH = 3;
    public static final int ERASER = 4;

    private final float[] sizes = new float[ERASER + 1];
    private final List<Runnable> changeListeners = new ArrayList<>();
    private int selectedBrush = PEN;
    private int color = Color.BLACK;

    public BrushSettings() {
        Arrays.fill(sizes, 0.5f);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        notifyChanged();
    }

    public int getSelectedBrush() {
        return selectedBrush;
    }

    public void setSelectedBrush(int brush) {
        if (brush < PEN || brush > ERASER) {
            throw new IllegalArgumentException("No brush " + brush);
        }
        selectedBrush = brush;
        notifyChanged();
    }

    public float getSelectedBrushSize() {
        return sizes[selectedBrush];
    }

    public void setSelectedBrushSize(float size) {
        sizes[selectedBrush] = size;
        notifyChanged();
    }

    /** Lets the views that show these settings redraw when they change. */
    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    private void notifyChanged() {
        for (Runnable listener : new ArrayList<>(changeListeners)) {
            listener.run();
        }
    }
}
