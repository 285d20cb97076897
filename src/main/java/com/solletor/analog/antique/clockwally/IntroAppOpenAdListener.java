/*
 * Receives the widget ad events for App_Intro.
 */
package com.solletor.analog.antique.clockwally;

import com.solletor.analog.antique.clockwally.AdModule.AppOpenWidgetManager;

/** The intro's full-screen ad: shown once loaded; when it ends the user stays on the intro. */
public final class IntroAppOpenAdListener implements AppOpenWidgetManager.WidgetAdListener {

    public final App_Intro activity;

    public IntroAppOpenAdListener(App_Intro activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // The appOpenAdManager on App_Intro must already be set when the load completes, because
        // this call goes through it.
        activity.appOpenAdManager.showLoadedAd();
    }

    @Override
    public void onAdClosed() {
    }
}
