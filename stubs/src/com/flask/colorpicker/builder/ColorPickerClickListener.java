// Stand-in for the QuadFlask colorpicker's OK-button listener (see ColorPickerDialogBuilder).
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int lastSelectedColor, Integer[] allColors);
}
