package compat;

import android.view.WindowManager;

public final class WindowAttributeHelper {

    private WindowAttributeHelper() {
    }

    /** Lets the window draw into the display cutout on the short edges (API 28+). */
    public static void applyAttributes(WindowManager.LayoutParams attributes) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
