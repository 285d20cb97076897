/*
 * Opens the custom clock editor for the clock at the selection list's current position, passing
 * that clock and the activity's clock package as intent extras.
 */
package app.clock.ui;

import android.content.Intent;
import android.view.View;

import com.solletor.analog.antique.clockwally.Model.CustomClocks;
import com.solletor.analog.antique.clockwally.UI.CustomClockEditActivity;
import com.solletor.analog.antique.clockwally.UI.CustomClockSelectionActivity;

public final class ClockSelectionEditClickListener implements View.OnClickListener {
    public final CustomClockSelectionActivity activity;

    public ClockSelectionEditClickListener(CustomClockSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The position must be a valid index into clocks and the entry a CustomClocks, or the get
        // or the cast throws here.
        CustomClocks selectedClock = (CustomClocks) activity.clocks.get(activity.recyclerView.getCurrentPosition());
        Intent intent = new Intent(activity, CustomClockEditActivity.class);
        // The receiving screen has to read these values back under the same keys, "selected_clock"
        // and "pkg".
        intent.putExtra("selected_clock", selectedClock);
        intent.putExtra("pkg", activity.clockPackage);
        activity.startActivity(intent);
    }
}
