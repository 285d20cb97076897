/*
 * Closes the dialog first, then has the shared SplashNetworkCallback finish the splash activity,
 * so leaving the dialog by this button ends the splash instead of waiting for a connection.
 */
package com.solletor.analog.antique.clockwally.helper;

import android.content.DialogInterface;

import com.solletor.analog.antique.clockwally.splash.SplashNetworkCallback;

/** The no-internet dialog's CANCEL button. */
public final class NoInternetCancelListener implements DialogInterface.OnClickListener {

    public final SplashNetworkCallback callback;

    public NoInternetCancelListener(SplashNetworkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.cancel();
    }
}
