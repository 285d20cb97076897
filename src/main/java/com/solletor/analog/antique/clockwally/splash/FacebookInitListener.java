/*
 * The init result is not looked at; success and failure alike post AdsReadyRunnable to the UI
 * thread, which makes the splash load its JSON.
 */
package com.solletor.analog.antique.clockwally.splash;

import com.facebook.ads.AudienceNetworkAds;
import com.solletor.analog.antique.clockwally.UI.ActivitySplash;

/** Audience Network is ready: control goes back to the splash on its thread. */
public final class FacebookInitListener implements AudienceNetworkAds.InitListener {

    public final ActivitySplash activity;

    public FacebookInitListener(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        activity.runOnUiThread(new AdsReadyRunnable(activity));
    }
}
