/*
 * Closes the dialog, then has SplashNetworkCallback recreate the splash activity, so the whole
 * start-up runs once more from its beginning, dialog included if still offline.
 */
package com.solletor.analog.antique.clockwally.helper;

import android.content.DialogInterface;

import com.solletor.analog.antique.clockwally.splash.SplashNetworkCallback;

/** The no-internet dialog's RETRY button. */
public final class NoInternetRetryListener implements DialogInterface.OnClickListener {

    public final SplashNetworkCallback callback;

    public NoInternetRetryListener(SplashNetworkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.retry();
    }
}
