package app.clock.ui;

import android.content.DialogInterface;

import com.solletor.analog.antique.clockwally.UI.ActivityAntiqeAndAnalogClockSetup;

// Hides the banner container while the dialog is shown
public final class ClockSetupShowListener implements DialogInterface.OnShowListener {
    public final ActivityAntiqeAndAnalogClockSetup activity;

    public ClockSetupShowListener(ActivityAntiqeAndAnalogClockSetup activity) {
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // 8 is View.GONE; the banner stays hidden until the cancel or dismiss listener sets it
        // back to 0.
        this.activity.bannerAdContainer.setVisibility(8);
    }
}
