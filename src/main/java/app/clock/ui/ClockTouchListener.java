/*
 * Drags the clock preview around the screen. Each move event that lands inside the clock's square
 * bounds writes the touch point into the activity's clockPosX and clockPosY, then calls
 * updateClockPreview. The activity's clockSize sets the bounds, and moveCenterVertical can pin X.
 */
package app.clock.ui;

import android.view.MotionEvent;
import android.view.View;

import com.solletor.analog.antique.clockwally.UI.CustomClockSetupActivity;

public final class ClockTouchListener implements View.OnTouchListener {

    public final CustomClockSetupActivity activity;

    public ClockTouchListener(CustomClockSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Down and up events are never handled here, so only move events reposition the clock.
        if (motionEvent.getAction() != MotionEvent.ACTION_MOVE) {
            return false;
        }
        // The bounds are a square of side clockSize around the current position, truncated to
        // whole pixels. For example, with position 540.7 and size 301, half is 150 by integer
        // division, so right is (int) 690.7 = 690 and left is (int) 390.7 = 390.
        float right = (int) ((activity.clockPosX + ((float) (activity.clockSize / 2))));
        float left = (int) ((activity.clockPosX - ((float) (activity.clockSize / 2))));
        float bottom = (int) ((activity.clockPosY + ((float) (activity.clockSize / 2))));
        float top = (int) ((activity.clockPosY - ((float) (activity.clockSize / 2))));
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // Only drag while the touch stays inside the clock's bounds
        if (!(x <= left) && !(x >= right) && !(y <= top) && !(y >= bottom)) {
            // With moveCenterVertical set, X stays at the screen centre and only Y follows the finger.
            if (activity.moveCenterVertical) {
                activity.clockPosX = ((float) activity.screenWidth) / 2.0f;
            } else {
                activity.clockPosX = motionEvent.getX();
            }
            activity.clockPosY = motionEvent.getY();
            activity.updateClockPreview();
        }
        // False is returned even after a drag, so the view's own touch handling still runs.
        return false;
    }
}
