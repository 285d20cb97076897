/*
 * Pairs with CustomSetupShowListener, which sets bannerAdsLayout to GONE on show. Together with
 * the cancel listener, the banner comes back whichever way the dialog closes.
 */
package app.clock.ui;

import android.content.DialogInterface;
import android.view.View;

import com.solletor.analog.antique.clockwally.UI.CustomClockSetupActivity;

// Shows the ad banner again when the dialog is dismissed
public final class CustomSetupDismissListener implements DialogInterface.OnDismissListener {
    public final CustomClockSetupActivity activity;

    public CustomSetupDismissListener(CustomClockSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.bannerAdsLayout.setVisibility(View.VISIBLE);
    }
}
