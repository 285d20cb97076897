/*
 * Receives the full-screen events of an app-open ad loaded by AppOpenManager and updates the
 * manager's ad and the shared static isAdShowing flag.
 */
package com.solletor.analog.antique.clockwally.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.solletor.analog.antique.clockwally.AdModule.AppOpenManager;

/**
 * Keeps AppOpenManager.isAdShowing true while its app-open ad is on screen, then drops the shown
 * ad and loads the next one.
 */
public final class AppOpenAdCallback extends FullScreenContentCallback {

    public final AppOpenManager manager;

    public AppOpenAdCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isAdShowing = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // An app-open ad object can be shown only once, so it is dropped before loadAdMobAppOpenAd
        // fetches a replacement.
        manager.appOpenAd = null;
        AppOpenManager.isAdShowing = false;
        manager.loadAdMobAppOpenAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show clears the ad and the flag without starting a new load.
        manager.appOpenAd = null;
        AppOpenManager.isAdShowing = false;
    }
}
