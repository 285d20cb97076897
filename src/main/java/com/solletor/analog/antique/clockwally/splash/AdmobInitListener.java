/*
 * Called by the Mobile Ads SDK when initialisation ends; the status is not looked at, and
 * AdsReadyRunnable is posted to the UI thread, where the splash loads its JSON.
 */
package com.solletor.analog.antique.clockwally.splash;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.solletor.analog.antique.clockwally.UI.ActivitySplash;

/** AdMob is ready: control goes back to the splash. */
public final class AdmobInitListener implements OnInitializationCompleteListener {

    public final ActivitySplash activity;

    public AdmobInitListener(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        activity.runOnUiThread(new AdsReadyRunnable(activity));
    }
}
