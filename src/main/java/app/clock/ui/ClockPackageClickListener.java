package app.clock.ui;

import android.view.View;

import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.UI.ClockSetSuccessfullyActivity;

import java.util.ArrayList;

/**
 * Shows the success wait step for the third clock package in the list.
 */
public final class ClockPackageClickListener implements View.OnClickListener {

    public final ClockSetSuccessfullyActivity activity;
    public final ArrayList clockPackages;

    public ClockPackageClickListener(ClockSetSuccessfullyActivity activity, ArrayList clockPackages) {
        this.activity = activity;
        this.clockPackages = clockPackages;
    }

    @Override
    public final void onClick(View view) {
        // Opens the entry at index 2, the clock the third thumbnail shows.
        ClockPackage clockPackage = (ClockPackage) this.clockPackages.get(2);
        ClockSetSuccessfullyActivity.showWaitThenAdvance(this.activity, clockPackage);
    }
}
