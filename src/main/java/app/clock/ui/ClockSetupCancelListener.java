package app.clock.ui;

import android.content.DialogInterface;
import android.view.View;

import com.solletor.analog.antique.clockwally.UI.ActivityAntiqeAndAnalogClockSetup;

// Shows the banner container again when the dialog is cancelled
public final class ClockSetupCancelListener implements DialogInterface.OnCancelListener {
    public final ActivityAntiqeAndAnalogClockSetup activity;

    public ClockSetupCancelListener(ActivityAntiqeAndAnalogClockSetup activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // This undoes ClockSetupShowListener, and ClockSetupDismissListener
        // covers the dismiss path.
        this.activity.bannerAdContainer.setVisibility(View.VISIBLE);
    }
}
