/*
 * Task that hides the activity's hintAnimation when run. It does nothing once the activity is
 * finishing.
 */
package app.clock.ui;

import android.view.View;

import com.solletor.analog.antique.clockwally.UI.CustomClockSetupActivity;

public final class HideProgressRunnable implements Runnable {

    public final CustomClockSetupActivity activity;

    public HideProgressRunnable(CustomClockSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            try {
                // Any Exception or Error thrown while hiding is caught and dropped, so run never
                // throws.
                activity.hintAnimation.setVisibility(View.GONE);
            } catch (Exception | Error error) {
            }
        }
    }
}
