package app.clock.ui;

import android.content.DialogInterface;
import android.view.View;

import com.solletor.analog.antique.clockwally.UI.ActivityAntiqeAndAnalogClockSetup;

// Hides the banner container while the dialog is shown
public final class ClockSetupShowListener implements DialogInterface.OnShowListener {
    public final ActivityAntiqeAndAnalogClockSetup activity;

    public ClockSetupShowListener(ActivityAntiqeAndAnalogClockSetup activity) {
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // The banner stays hidden until the cancel or dismiss listener shows it again.
        this.activity.bannerAdContainer.setVisibility(View.GONE);
    }
}
