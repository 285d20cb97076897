/*
 * Toggles the date on the analog clock preview. It works only when a clock package exists and the
 * analog clockView is visible.
 */
package app.clock.ui;

import android.view.View;

import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.UI.CustomClockSetupActivity;
import com.solletor.analog.antique.clockwally.View.AnalogClock;

public final class ToggleDateClickListener implements View.OnClickListener {

    public final CustomClockSetupActivity activity;

    public ToggleDateClickListener(CustomClockSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.clockPackage != null) {
            View clockView = activity.clockView;
            // When BitmapLoadTarget has shown the smart preview for type 1, clockView is
            // invisible, so the click does nothing.
            if (clockView != null && clockView.getVisibility() == View.VISIBLE) {
                ClockPackage clockPackage = activity.clockPackage;
                clockPackage.needToShowDateforAnalog = !clockPackage.needToShowDateforAnalog;
                AnalogClock analogClock = activity.clockView;
                // The package is assigned again and the view invalidated, so onDraw runs with the
                // flipped flag.
                analogClock.clockPackage = clockPackage;
                analogClock.invalidate();
                // updateVisibilityIcon is called after the flip, so the icon is refreshed against
                // the new flag value.
                activity.updateVisibilityIcon();
            }
        }
    }
}
