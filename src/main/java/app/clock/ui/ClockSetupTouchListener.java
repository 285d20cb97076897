/*
 * Lets the user drag the clock on the setup screen. On a MOVE inside the clock's square, the touch
 * point becomes the new center and the preview is redrawn.
 */
package app.clock.ui;

import android.view.MotionEvent;
import android.view.View;

import com.solletor.analog.antique.clockwally.UI.ActivityAntiqeAndAnalogClockSetup;

// Touch listener handling drag positioning (MOVE events)
public final class ClockSetupTouchListener implements View.OnTouchListener {
    public final ActivityAntiqeAndAnalogClockSetup activity;

    public ClockSetupTouchListener(ActivityAntiqeAndAnalogClockSetup activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_MOVE) {
            return false;
        }

        // Edges are truncated to int. A center of (500, 800) with size 300 gives x 350..650 and y
        // 650..950, and a touch exactly on an edge counts as outside.
        int right = (int) (activity.clockPosX + activity.prefSize / 2);
        int top = (int) (activity.clockPosY - activity.prefSize / 2);
        int bottom = (int) (activity.clockPosY + activity.prefSize / 2);

        float x = event.getX();
        float y = event.getY();

        int leftForCheck = (int) (activity.clockPosX - activity.prefSize / 2);

        // Drag the clock only while the touch lies inside its current bounds
        if (!(x <= leftForCheck) && !(x >= right) && !(y <= top) && !(y >= bottom)) {
            // With centerVertical set, x is pinned to half the screen width and only y follows the
            // finger.
            if (activity.centerVertical) {
                activity.clockPosX = activity.screenWidth / 2.0f;
            } else {
                activity.clockPosX = event.getX();
            }
            activity.clockPosY = event.getY();
            activity.updateClockPreview();
        }

        // Every event returns false, so the view's own touch handling still runs after this
        // listener.
        return false;
    }
}
