/*
 * Flips needToShowDateforAnalog on the package, then redraws the analog clock and updates the date
 * icon to match.
 */
package com.solletor.analog.antique.clockwally.listeners;

import android.view.View;

import com.solletor.analog.antique.clockwally.UI.ActivityClockModify1;

/** Shows or hides the date under an analog clock's centre, while the analog clock is shown. */
public final class DateVisibilityClickListener implements View.OnClickListener {
    public final ActivityClockModify1 activity;

    public DateVisibilityClickListener(ActivityClockModify1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag never changes while the package or analog view is missing or the analog clock
        // is hidden.
        if (activity.clockPackage != null && activity.analogClock != null
                && activity.analogClock.getVisibility() == View.VISIBLE) {
            activity.clockPackage.needToShowDateforAnalog = !activity.clockPackage.needToShowDateforAnalog;
            // The view is given the package again before it is redrawn, so it draws with the
            // flipped flag.
            activity.analogClock.clockPackage = activity.clockPackage;
            activity.analogClock.invalidate();
            activity.updateDateIcon();
        }
    }
}
