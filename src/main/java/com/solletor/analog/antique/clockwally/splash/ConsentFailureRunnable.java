/*
 * Skips the consent step and goes straight to fetchRemoteConfig, unless the activity is finishing,
 * in which case it does nothing.
 */
package com.solletor.analog.antique.clockwally.splash;

import com.solletor.analog.antique.clockwally.UI.ActivitySplash;

/** Consent set-up threw: the splash goes on without it. */
public final class ConsentFailureRunnable implements Runnable {

    public final ActivitySplash activity;

    public ConsentFailureRunnable(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) return;
        activity.fetchRemoteConfig();
    }
}
