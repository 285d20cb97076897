// Stand-in for the AppLovin SDK: one instance per process; initializeSdk completes at once (listener on the main
// thread) and marks it initialized. Its MAX ads never fill (see MaxInterstitialAd).
package com.applovin.sdk;

import android.content.Context;

import stubs.ads.AdRecord;

public final class AppLovinSdk {
    private static AppLovinSdk instance;

    private boolean initialized;
    private String mediationProvider;

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String provider) {
        this.mediationProvider = provider;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        AppLovinSdk sdk = getInstance(context);
        sdk.initialized = true;
        AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration() {
        };
        if (listener != null) {
            AdRecord.post(() -> listener.onSdkInitialized(configuration));
        }
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
