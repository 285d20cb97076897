/*
 * Acts only on the setup activity's shared views, so one click closes the size panel and zoom
 * together. The listener keeps no state of its own.
 */
package app.clock.ui;

import android.view.View;

import com.solletor.analog.antique.clockwally.UI.ActivityAntiqeAndAnalogClockSetup;

// Hides the seekbar layout and leaves zoom mode
public final class ClockSetupEditClickListener implements View.OnClickListener {
    public final ActivityAntiqeAndAnalogClockSetup activity;

    public ClockSetupEditClickListener(ActivityAntiqeAndAnalogClockSetup activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.seekbarLayout.setVisibility(View.GONE);
        activity.setZoomVisible(false);
    }
}
