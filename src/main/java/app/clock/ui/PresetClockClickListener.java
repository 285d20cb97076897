/*
 * Click handler on the success screen that takes the first ClockPackage from the list given at
 * construction. It passes that package, with the activity, to showWaitThenAdvance.
 */
package app.clock.ui;

import android.view.View;

import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.UI.ClockSetSuccessfullyActivity;

import java.util.ArrayList;

public final class PresetClockClickListener implements View.OnClickListener {
    public final ClockSetSuccessfullyActivity activity;
    public final ArrayList packages;

    public PresetClockClickListener(ClockSetSuccessfullyActivity activity, ArrayList packages) {
        this.activity = activity;
        this.packages = packages;
    }

    @Override
    public final void onClick(View v) {
        // Opens the entry at index 0, the clock the first thumbnail shows.
        ClockPackage clockPackage = (ClockPackage) this.packages.get(0);
        // The list needs at least one entry and must hold ClockPackage objects, or the get or the
        // cast above throws.
        ClockSetSuccessfullyActivity.showWaitThenAdvance(this.activity, clockPackage);
    }
}
