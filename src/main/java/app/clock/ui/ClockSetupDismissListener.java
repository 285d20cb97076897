package app.clock.ui;

import android.content.DialogInterface;
import android.view.View;

import com.solletor.analog.antique.clockwally.UI.ActivityAntiqeAndAnalogClockSetup;

// Shows the banner container again when the dialog is dismissed
public final class ClockSetupDismissListener implements DialogInterface.OnDismissListener {
    public final ActivityAntiqeAndAnalogClockSetup activity;

    public ClockSetupDismissListener(ActivityAntiqeAndAnalogClockSetup activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // With ClockSetupCancelListener handling cancel, the banner returns
        // however the dialog closes.
        this.activity.bannerAdContainer.setVisibility(View.VISIBLE);
    }
}
