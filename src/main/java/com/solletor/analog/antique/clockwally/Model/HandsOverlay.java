/*
 * Implements DialOverlay by drawing three hand drawables turned to the Calendar's time. The scale,
 * set through the chaining withScale, multiplies each hand's intrinsic size.
 */
package com.solletor.analog.antique.clockwally.Model;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.Calendar;

/**
 * Draws the hour, minute and second hands. Each hand image is a square that points at 12 with its
 * pivot in the middle; it is centred on the clock centre and turned to the time.
 */
public class HandsOverlay implements DialOverlay {

    public final Drawable hourHand;
    public final Drawable minuteHand;
    public final Drawable secondHand;
    public float scale = 1;

    public HandsOverlay(Drawable hourHand, Drawable minuteHand, Drawable secondHand) {
        this.hourHand = hourHand;
        this.minuteHand = minuteHand;
        this.secondHand = secondHand;
    }

    public HandsOverlay withScale(float scale) {
        this.scale = scale;
        return this;
    }

    @Override
    public void onDraw(Canvas canvas, int centerX, int centerY, int width, int height, Calendar calendar, boolean isLock) {
        // Calendar.HOUR runs 0 to 11, so each hour is 30 degrees and noon reads as 0. At 3:30:15
        // the hour hand turns (3 + 30/60) x 30 = 105 degrees, the minute hand (30 + 15/60) x 6 =
        // 181.5 degrees and the second hand 15 x 6 = 90 degrees.
        float hour = calendar.get(Calendar.HOUR);
        float minute = calendar.get(Calendar.MINUTE);
        float second = calendar.get(Calendar.SECOND);
        drawHand(canvas, hourHand, centerX, centerY, (hour + minute / 60f) * 30f);
        drawHand(canvas, minuteHand, centerX, centerY, (minute + second / 60f) * 6f);
        drawHand(canvas, secondHand, centerX, centerY, second * 6f);
    }

    private void drawHand(Canvas canvas, Drawable hand, int centerX, int centerY, float degrees) {
        if (hand == null) {
            return;
        }
        int halfWidth = (int) (hand.getIntrinsicWidth() * scale / 2);
        int halfHeight = (int) (hand.getIntrinsicHeight() * scale / 2);
        // save and restore keep each rotation local. Without them the minute hand would be turned
        // by the hour angle plus its own.
        canvas.save();
        canvas.rotate(degrees, centerX, centerY);
        hand.setBounds(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
        hand.draw(canvas);
        canvas.restore();
    }
}
