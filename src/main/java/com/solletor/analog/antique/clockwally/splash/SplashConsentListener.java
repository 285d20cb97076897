/*
 * Runs when ConsentManager finishes gathering; unless the splash is closing, it logs the outcome,
 * then calls initIronSource and fetchRemoteConfig in that order.
 */
package com.solletor.analog.antique.clockwally.splash;

import com.google.android.ump.FormError;
import com.solletor.analog.antique.clockwally.GartaVoApplication;
import com.solletor.analog.antique.clockwally.UI.ActivitySplash;
import com.solletor.analog.antique.clockwally.helper.ConsentManager;

/** Consent gathered (or failed): the splash goes on as when consent was already there. */
public final class SplashConsentListener implements ConsentManager.OnConsentGatheringCompleteListener {

    public final ActivitySplash activity;

    public SplashConsentListener(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public void consentGatheringComplete(FormError error) {
        if (activity.isFinishing()) return;
        // The label tells a gathering with a null error from one with an error; either way the
        // steps below run.
        GartaVoApplication.sendEvent("ConsentManager", "Action", error == null ? "ConsentGathered" : "ConsentError");
        activity.initIronSource();
        activity.fetchRemoteConfig();
    }
}
