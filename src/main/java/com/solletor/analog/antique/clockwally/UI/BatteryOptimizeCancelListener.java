/*
 * Cancel handler for the battery-optimization dialog that continues the flow by calling the stored
 * callback's onProceed, just as an already exempt package would.
 */
package com.solletor.analog.antique.clockwally.UI;

import android.content.DialogInterface;

public final class BatteryOptimizeCancelListener implements DialogInterface.OnCancelListener {
    public final BatteryOptimizationActivity.BatteryOptimizationCallback callback;

    public BatteryOptimizeCancelListener(BatteryOptimizationActivity.BatteryOptimizationCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        callback.onProceed();
    }
}
