/*
 * Moves the clock's centre in the activity's clockPosX and clockPosY, then redraws.
 */
package com.solletor.analog.antique.clockwally.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.solletor.analog.antique.clockwally.UI.ActivityClockModify1;

/** Drags the clock: a move inside the clock's square puts its centre under the finger. */
public final class BackgroundTouchListener implements View.OnTouchListener {
    public final ActivityClockModify1 activity;

    public BackgroundTouchListener(ActivityClockModify1 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only move events drag; down, up and others pass through untouched.
        if (event.getAction() != MotionEvent.ACTION_MOVE) {
            return false;
        }
        float half = activity.clockSize / 2;
        float x = event.getX();
        float y = event.getY();
        // The square is centred on the clock's position with side clockSize; for example position
        // (300, 500) and size 200 accept X between 200 and 400 and Y between 400 and 600, edges
        // excluded.
        if (x > (int) (activity.clockPosX - half) && x < (int) (activity.clockPosX + half)
                && y > (int) (activity.clockPosY - half) && y < (int) (activity.clockPosY + half)) {
            // In centre-vertical mode only Y follows the finger.
            activity.clockPosX = activity.moveCenterVertical ? activity.screenWidth / 2.0f : x;
            activity.clockPosY = y;
            activity.refreshClockPreview();
        }
        // The event is never consumed, and a move outside the square changes nothing.
        return false;
    }
}
