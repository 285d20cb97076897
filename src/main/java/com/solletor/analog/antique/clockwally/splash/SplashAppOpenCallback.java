/*
 * Links the app-open ad events to the splash: a load asks the splash's appOpenManager to show the
 * ad it holds, and closing calls navigateToHome(false), always with false.
 */
package com.solletor.analog.antique.clockwally.splash;

import com.solletor.analog.antique.clockwally.AdModule.AppOpenWidgetManager;
import com.solletor.analog.antique.clockwally.UI.ActivitySplash;

/** The splash's full-screen ad: shown once loaded; when it ends (or none came), home opens. */
public final class SplashAppOpenCallback implements AppOpenWidgetManager.WidgetAdListener {

    public final ActivitySplash activity;

    public SplashAppOpenCallback(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.appOpenManager.showLoadedAd();
    }

    @Override
    public void onAdClosed() {
        activity.navigateToHome(false);
    }
}
