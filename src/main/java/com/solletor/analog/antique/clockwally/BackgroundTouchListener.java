/*
 * Handles only ACTION_MOVE, moving the clock on DemoClockModify and asking it to redraw. It
 * returns false in every case, so the view's own touch handling still runs.
 */
package com.solletor.analog.antique.clockwally;

import android.view.MotionEvent;
import android.view.View;

/** Drags the clock: a move inside the clock's square puts its centre under the finger. */
public final class BackgroundTouchListener implements View.OnTouchListener {
    public final DemoClockModify activity;

    public BackgroundTouchListener(DemoClockModify activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_MOVE) {
            return false;
        }
        // Worked example: clockSize 400 and centre (540, 900) give half 200. Moves are then taken
        // only for x strictly between 340 and 740 and y strictly between 700 and 1100.
        float half = activity.clockSize / 2;
        float x = event.getX();
        float y = event.getY();
        if (x > (int) (activity.clockPosX - half) && x < (int) (activity.clockPosX + half)
                && y > (int) (activity.clockPosY - half) && y < (int) (activity.clockPosY + half)) {
            // In centre-only mode only Y follows the finger.
            activity.clockPosX = activity.centerOnly ? activity.screenWidth / 2.0f : x;
            activity.clockPosY = y;
            activity.refreshPreview();
        }
        return false;
    }
}
