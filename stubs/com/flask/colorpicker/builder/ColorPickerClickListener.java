// Stand-in for com.flask.colorpicker.builder.ColorPickerClickListener (QuadFlask colorpicker): gets the picked colour.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
