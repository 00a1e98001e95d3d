// Stand-in for com.flask.colorpicker.builder.ColorPickerDialogBuilder (QuadFlask colorpicker): builds a dialog
// with a palette (a row of greys and rows of `density` hues, light to dark); tapping a swatch picks it
// and the positive button hands the picked colour to the listener.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerDialogBuilder {
    /** Saturation and value of the hue rows: pastel, full, dark. */
    private static final float[][] HUE_ROWS = {{0.35f, 1f}, {1f, 1f}, {1f, 0.6f}};

    private final Context context;
    private final AlertDialog.Builder builder;
    private final List<View> swatches = new ArrayList<>();
    private int selectedColor = Color.WHITE;
    private int density = 8;
    private ColorPickerView.WHEEL_TYPE wheelType = ColorPickerView.WHEEL_TYPE.FLOWER;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        selectedColor = color;
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        // The wheel type is stored but never read here, so every dialog shows the same swatch
        // palette.
        this.wheelType = wheelType;
        return this;
    }

    /** The number of colours in each palette row. */
    public ColorPickerDialogBuilder density(int density) {
        this.density = Math.max(2, density);
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(int textId, ColorPickerClickListener listener) {
        builder.setPositiveButton(textId, (dialog, which) -> listener.onClick(dialog, selectedColor, new Integer[]{selectedColor}));
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    /**
     * This builds a palette of swatches, where the library's dialog shows its colour wheel view.
     */
    public AlertDialog build() {
        builder.setView(createPalette());
        return builder.create();
    }

    private View createPalette() {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        LinearLayout palette = new LinearLayout(context);
        palette.setOrientation(LinearLayout.VERTICAL);
        palette.setPadding(pad, pad, pad, pad);
        List<Integer> rowColors = new ArrayList<>();
        for (int i = 0; i < this.density; i++) {
            int grey = Math.round(255f * (this.density - 1 - i) / (this.density - 1));
            rowColors.add(Color.rgb(grey, grey, grey));
        }
        palette.addView(createRow(rowColors));
        for (float[] saturationValue : HUE_ROWS) {
            rowColors.clear();
            for (int i = 0; i < this.density; i++) {
                float hue = 360f * i / this.density;
                rowColors.add(Color.HSVToColor(new float[]{hue, saturationValue[0], saturationValue[1]}));
            }
            palette.addView(createRow(rowColors));
        }
        updateSelection();
        return palette;
    }

    private LinearLayout createRow(List<Integer> colors) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int color : colors) {
            View swatch = new View(context);
            swatch.setTag(color);
            swatch.setOnClickListener(v -> {
                selectedColor = (Integer) v.getTag();
                updateSelection();
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (32 * density), 1f);
            int margin = (int) (2 * density);
            params.setMargins(margin, margin, margin, margin);
            row.addView(swatch, params);
            swatches.add(swatch);
        }
        return row;
    }

    /** The picked swatch gets a thick border. */
    private void updateSelection() {
        float density = context.getResources().getDisplayMetrics().density;
        for (View swatch : swatches) {
            int color = (Integer) swatch.getTag();
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(color);
            boolean selected = color == selectedColor;
            shape.setStroke((int) ((selected ? 3 : 1) * density), selected ? Color.BLACK : Color.GRAY);
            swatch.setBackground(shape);
        }
    }
}
