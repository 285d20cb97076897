package com.solletor.analog.antique.clockwally.Model;

import android.graphics.Canvas;

import java.util.Calendar;

/**
 * Drawing hook given a canvas, the clock's centre, the face's width and height, a Calendar and a
 * lock flag.
 */
public interface DialOverlay {
    void onDraw(Canvas canvas, int centerX, int centerY, int width, int height, Calendar calendar, boolean isLock);
}
