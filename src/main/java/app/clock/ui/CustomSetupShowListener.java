/*
 * Hides the ad banner layout of the custom clock setup activity while a dialog is up. The cancel
 * and dismiss listeners make it visible again.
 */
package app.clock.ui;

import android.content.DialogInterface;
import android.view.View;

import com.solletor.analog.antique.clockwally.UI.CustomClockSetupActivity;

public final class CustomSetupShowListener implements DialogInterface.OnShowListener {
    public final CustomClockSetupActivity activity;

    public CustomSetupShowListener(CustomClockSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        this.activity.bannerAdsLayout.setVisibility(View.GONE);
    }
}
