/*
 * Counterpart of PresetClockClickListener for the second thumbnail. It passes the list's second
 * ClockPackage, with the activity, to showWaitThenAdvance.
 */
package app.clock.ui;

import android.view.View;

import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.UI.ClockSetSuccessfullyActivity;

import java.util.ArrayList;

public final class SecondPresetClockClickListener implements View.OnClickListener {
    public final ClockSetSuccessfullyActivity activity;
    public final ArrayList packages;

    public SecondPresetClockClickListener(ClockSetSuccessfullyActivity activity, ArrayList packages) {
        this.activity = activity;
        this.packages = packages;
    }

    @Override
    public final void onClick(View v) {
        // Opens the entry at index 1, the clock the second thumbnail shows.
        ClockPackage clockPackage = (ClockPackage) this.packages.get(1);
        // The list needs at least two entries holding ClockPackage objects, or the get or the cast
        // above throws.
        ClockSetSuccessfullyActivity.showWaitThenAdvance(this.activity, clockPackage);
    }
}
