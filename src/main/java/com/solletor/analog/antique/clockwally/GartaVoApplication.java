/*
 * Created once per process. onCreate fills the static instance and context, recreates the
 * main-thread handler, and builds the network monitor and the app-open manager. The static helpers
 * send events to Logcat and decide whether ads run. Until onCreate has run, instance is null and
 * the ads check answers false.
 */
package com.solletor.analog.antique.clockwally;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.solletor.analog.antique.clockwally.AdModule.AppOpenManager;
import com.zipoapps.premiumhelper.PremiumHelper;

import java.util.ArrayList;
import java.util.HashMap;

import app.device.NetworkMonitor;
import helpers.HintPreferences;

/**
 * The application: shared handler and context, the network state, event logging, the ads switch
 * and the app-open ad manager.
 */
public class GartaVoApplication extends Application {

    public static GartaVoApplication instance;
    public static Context context;
    public static Handler handler = new Handler(Looper.getMainLooper());

    public NetworkMonitor networkState;
    public AppOpenManager appOpenManager;

    /** Native-ad preload state, reset by the splash before it asks for the first type. */
    public final ArrayList<Object> nativeAdList = new ArrayList<>();
    public final HashMap<Integer, Object> nativeAdCache = new HashMap<>();
    public int nativeTypeIndex = 0;
    public boolean isNativeLoading = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        handler = new Handler(Looper.getMainLooper());
        networkState = new NetworkMonitor(this);
        appOpenManager = new AppOpenManager(this, null);
    }

    public static void sendEvent(String category, String action, String label) {
        // Written at info level under tag "Event". For example, logEvent("Analytics", "Event",
        // "external_launch") prints "Analytics / Event / external_launch".
        Log.i("Event", category + " / " + action + " / " + label);
    }

    public static void logEvent(String category, String action, String label) {
        sendEvent(category, action, label);
    }

    /** Ads run for users without a purchase, when the stored "ad_enable" is "1". */
    public static boolean isAdsEnabled() {
        // The null check comes first, so no preference or purchase lookup happens before the
        // application exists. A user with an active purchase gets false whatever the flag says.
        if (instance == null || PremiumHelper.getInstance().hasActivePurchase()) return false;
        // Only an exact match counts: "0", "true" or " 1" all give false.
        return "1".equals(HintPreferences.getInstance(instance).getString("ad_enable"));
    }

    public static boolean canShowAds() {
        return isAdsEnabled();
    }

    /** Records the native-ad type asked for; no screen of the app shows a native ad. */
    public void requestNativeAd(int typeIndex) {
        // The index is kept on the instance, so the latest request overwrites any earlier one.
        nativeTypeIndex = typeIndex;
        sendEvent("Ads", "Native Ads", "Request " + typeIndex);
    }
}
