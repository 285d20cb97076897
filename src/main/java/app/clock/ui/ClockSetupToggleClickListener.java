/*
 * Changes the ClockPackage object that the setup activity holds, so the flipped date flag is seen
 * by every holder of that same package.
 */
package app.clock.ui;

import android.view.View;

import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.UI.ActivityAntiqeAndAnalogClockSetup;
import com.solletor.analog.antique.clockwally.View.AnalogClock;

// Toggles whether the analog clock shows the date
public final class ClockSetupToggleClickListener implements View.OnClickListener {
    public final ActivityAntiqeAndAnalogClockSetup activity;

    public ClockSetupToggleClickListener(ActivityAntiqeAndAnalogClockSetup activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The click is ignored unless a package and a clock view exist and the clock view is
        // visible. A hidden or missing analog clock keeps its flag.
        if (activity.clockPackage != null
                && activity.analogClock != null
                && activity.analogClock.getVisibility() == View.VISIBLE) {

            ClockPackage clockPackage = activity.clockPackage;
            boolean showDate = !clockPackage.needToShowDateforAnalog;
            clockPackage.needToShowDateforAnalog = showDate;

            AnalogClock analogClock = activity.analogClock;
            // Assigning the package and then invalidating makes the view redraw with the new flag
            // on its next draw pass.
            analogClock.clockPackage = clockPackage;
            analogClock.invalidate();

            // Called last so the icon reflects the flag that was just flipped.
            activity.updateVisibilityIcon();
        }
    }
}
