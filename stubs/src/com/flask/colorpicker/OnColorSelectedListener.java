// Stand-in for the QuadFlask colorpicker's selection listener (see ColorPickerView).
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
