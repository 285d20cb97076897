/*
 * Posted by both ad SDK init listeners; it only calls SplashResponseCallback.load, which returns
 * at once if the splash is finishing.
 */
package com.solletor.analog.antique.clockwally.splash;

import com.solletor.analog.antique.clockwally.UI.ActivitySplash;

/** The ad SDKs are set up: the splash fetches its JSON. */
public final class AdsReadyRunnable implements Runnable {

    public final ActivitySplash activity;

    public AdsReadyRunnable(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashResponseCallback.load(activity);
    }
}
