// Stand-in for com.flask.colorpicker.ColorPickerView (QuadFlask colorpicker); only its WHEEL_TYPE is used.
package com.flask.colorpicker;

/**
 * Here this is not a View, and WHEEL_TYPE lacks the library's CIRCLE value.
 */
public class ColorPickerView {

    public enum WHEEL_TYPE {
        FLOWER
    }
}
