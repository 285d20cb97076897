package com.solletor.analog.antique.clockwally.Model;

import android.graphics.Canvas;

import java.util.Calendar;

/**
 * Drawing hook given a canvas, four int arguments, a Calendar and a lock flag.
 */
public interface DialOverlay {
    void onDraw(Canvas canvas, int i, int i2, int i3, int i4, Calendar calendar, boolean isLock);
}
