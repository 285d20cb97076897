package app.clock.ui;

import android.view.View;

import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.UI.ClockSetSuccessfullyActivity;

import java.util.ArrayList;

/**
 * Shows the success wait step for the first clock package in the list.
 */
public final class ClockPackageClickListener implements View.OnClickListener {

    public final ClockSetSuccessfullyActivity activity;
    public final ArrayList clockPackages;

    public ClockPackageClickListener(ClockSetSuccessfullyActivity activity, ArrayList arrayList) {
        this.activity = activity;
        this.clockPackages = arrayList;
    }

    @Override
    public final void onClick(View view) {
        // Only element 0 is used; an empty list throws IndexOutOfBoundsException, and the element
        // must be a ClockPackage.
        ClockPackage clockPackage = (ClockPackage) this.clockPackages.get(0);
        ClockSetSuccessfullyActivity.showWaitThenAdvance(this.activity, clockPackage);
    }
}
