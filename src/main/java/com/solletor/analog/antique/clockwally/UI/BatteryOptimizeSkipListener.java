/*
 * Acts as the skip button's listener on BatteryOptimizationActivity's dialog. It closes the
 * dialog, runs the waiting callback's onProceed, then clears the activity's pendingCallback.
 */
package com.solletor.analog.antique.clockwally.UI;

import android.content.DialogInterface;

/**
 * Runs for the dialog's negative button; the waiting action still proceeds without the exemption.
 */
public final class BatteryOptimizeSkipListener implements DialogInterface.OnClickListener {
    public final BatteryOptimizationActivity activity;
    public final BatteryOptimizationActivity.BatteryOptimizationCallback callback;

    public BatteryOptimizeSkipListener(BatteryOptimizationActivity activity, BatteryOptimizationActivity.BatteryOptimizationCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // onProceed runs before the clear, so the callback may start its action while
        // pendingCallback still points at it.
        callback.onProceed();
        // Cleared so a later request-103 result cannot run the same callback a second time.
        activity.pendingCallback = null;
    }
}
