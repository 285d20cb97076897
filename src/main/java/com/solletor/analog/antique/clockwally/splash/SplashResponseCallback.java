/*
 * Requests the splash JSON and routes the answer back to ActivitySplash: text goes to
 * handleSplashResponse, a failure to openFirstScreen.
 */
package com.solletor.analog.antique.clockwally.splash;

import com.solletor.analog.antique.clockwally.UI.ActivitySplash;

import app.analytics.AnalyticsHelper;
import app.device.AppUtils;
import helpers.ResultCallback;

/**
 * The splash JSON from the server: handled by handleSplashResponse; without it the app goes on
 * to its first screen.
 */
public final class SplashResponseCallback implements ResultCallback {

    public final ActivitySplash activity;

    public SplashResponseCallback(ActivitySplash activity) {
        this.activity = activity;
    }

    /** Where the ad SDKs hand control back to the splash. */
    public static void load(ActivitySplash activity) {
        if (activity.isFinishing()) return;
        // The base is joined with splash.json directly, for example a base ending in /api/ gives
        // /api/splash.json.
        AppUtils.loadConfig(activity, AnalyticsHelper.getBaseUrl() + "splash.json", new SplashResponseCallback(activity));
    }

    @Override
    public void onSuccess(String response) {
        // Each outcome first checks isFinishing, since the answer may arrive after the splash has
        // closed.
        if (activity.isFinishing()) return;
        activity.handleSplashResponse(response);
    }

    @Override
    public void onFailure() {
        if (activity.isFinishing()) return;
        activity.openFirstScreen();
    }
}
