/*
 * Runs when the dialog is cancelled, for example by Back; the dialog is closing already, so only
 * SplashNetworkCallback.cancel is called, which finishes the splash activity.
 */
package com.solletor.analog.antique.clockwally.helper;

import android.content.DialogInterface;

import com.solletor.analog.antique.clockwally.splash.SplashNetworkCallback;

/** The no-internet dialog cancelled: the same as its CANCEL button. */
public final class NoInternetDismissListener implements DialogInterface.OnCancelListener {

    public final SplashNetworkCallback callback;

    public NoInternetDismissListener(SplashNetworkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        callback.cancel();
    }
}
