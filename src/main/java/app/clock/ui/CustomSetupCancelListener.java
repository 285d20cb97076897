/*
 * Restores the ad banner layout on the custom clock setup screen when a dialog is cancelled. It
 * pairs with CustomSetupShowListener, which hides that layout while the dialog is shown.
 */
package app.clock.ui;

import android.content.DialogInterface;
import android.view.View;

import com.solletor.analog.antique.clockwally.UI.CustomClockSetupActivity;

public final class CustomSetupCancelListener implements DialogInterface.OnCancelListener {
    public final CustomClockSetupActivity activity;

    public CustomSetupCancelListener(CustomClockSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.bannerAdsLayout.setVisibility(View.VISIBLE);
    }
}
