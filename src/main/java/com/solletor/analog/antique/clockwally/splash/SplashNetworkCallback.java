/*
 * Shared by the dialog's three listeners, it maps retry to recreating the splash activity and
 * cancel to finishing it, and holds no state beyond the activity.
 */
package com.solletor.analog.antique.clockwally.splash;

import com.solletor.analog.antique.clockwally.UI.ActivitySplash;

/** Outcomes of the splash's no-internet dialog. */
public final class SplashNetworkCallback {

    public final ActivitySplash activity;

    public SplashNetworkCallback(ActivitySplash activity) {
        this.activity = activity;
    }

    /** Runs the splash again, which checks the connection again. */
    public void retry() {
        activity.recreate();
    }

    /** Closes the app. */
    public void cancel() {
        activity.finish();
    }
}
