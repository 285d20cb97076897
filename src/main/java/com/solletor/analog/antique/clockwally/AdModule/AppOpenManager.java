/*
 * Keeps one app open ad and shows it when the whole app returns to the foreground on one of a
 * fixed set of clock screens. The constructor registers for activity callbacks and for process
 * lifecycle events. The activity callbacks record the latest started or resumed activity in
 * currentActivity, and the process ON_START event reaches onStart. Loading tries the id stored
 * under admob_open_ads_id first and falls back to the one under admanager_open_ads_id. The
 * listener hears only of ends without an ad (no application, no network, no id, failed load),
 * because a loaded ad is only kept in appOpenAd. onStart shows that ad, or starts a load for the
 * next return when none is held.
 */
package com.solletor.analog.antique.clockwally.AdModule;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.device.AppUtils;
import com.solletor.analog.antique.clockwally.GartaVoApplication;
import com.solletor.analog.antique.clockwally.DemoClockModify;
import com.solletor.analog.antique.clockwally.UI.ActivityAntiqeAndAnalogClockSetup;
import com.solletor.analog.antique.clockwally.UI.ActivityClockModify1;
import com.solletor.analog.antique.clockwally.UI.ActivityHome;
import com.solletor.analog.antique.clockwally.UI.ClockCardActivityNew;
import com.solletor.analog.antique.clockwally.UI.CustomClockEditActivity;
import com.solletor.analog.antique.clockwally.UI.CustomClockSelectionActivity;
import com.solletor.analog.antique.clockwally.UI.DigitalClockEditorActivity;
import com.solletor.analog.antique.clockwally.ads.AppOpenAdCallback;
import com.solletor.analog.antique.clockwally.ads.InterstitialAdsManager;
import com.solletor.analog.antique.clockwally.prefs.AppPreferences;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static, so it is shared across instances; onStart shows no ad while it is true.
     */
    public static boolean isAdShowing = false;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * The latest activity seen starting or resuming, used as the host when showing; it is cleared
     * when any activity is destroyed.
     */
    public Activity currentActivity;
    /**
     * The held ad, or null; isAdLoaded is true exactly when it is non-null, and both load methods
     * skip the request while it is set.
     */
    public AppOpenAd appOpenAd;
    public final GartaVoApplication application;
    /**
     * May be null; notifyAdClosed then does nothing.
     */
    public AdClosedListener listener;
    /**
     * Listener notified when the app open ad flow has finished.
     */
    public interface AdClosedListener {

        /**
         * Called when the ad was closed or no ad could be loaded.
         */
        void onAdClosed();

    }

    /**
     * Registration happens here, so currentActivity only tracks activities started after
     * construction, and onStart fires from the first process ON_START after it.
     */
    public AppOpenManager(GartaVoApplication application, AdClosedListener listener) {
        appOpenAd = null;
        this.application = application;
        this.listener = listener;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public final void notifyAdClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    /**
     * First stage of the load chain. It ends through the listener when the application is null or
     * no network is reported, and with no stored id it hands over to loadAdManagerAppOpenAd. If an
     * ad is already held, it returns without a request and without calling the listener.
     */
    public void loadAdMobAppOpenAd() {
        if (application == null) {
            notifyAdClosed();
            return;
        }
        if (!AppUtils.isNetworkAvailable(application.getApplicationContext())) {

            notifyAdClosed();
            return;
        }

        AppPreferences config = AppPreferences.getInstance(application);

        String id = "";
        // A read that throws is swallowed, leaving id at its initial value for the check below.
        try {
            id = config.preferences.getString("admob_open_ads_id", null);
            if (AppUtils.isNullOrEmpty(id)) {
                Log.i("Application", "AppOpen_OpenAdsId not available");
            } else {
                Log.i("Application", "AppOpen_OpenAdsId got from server");
            }
        } catch (Exception ignored) {
        }

        if (AppUtils.isNullOrEmpty(id)) {
            loadAdManagerAppOpenAd();
            return;
        }

        if (isAdLoaded()) return;

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Called when an app open ad has loaded.
                        super.onAdLoaded(ad);
                        Log.i("onAppOpenAdLoaded", "onAppOpenAdLoaded");
                        // Only stores the ad; onStart shows it the next time the app comes to the
                        // foreground, and the listener is not called here.
                        appOpenAd = ad;

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Called when an app open ad has failed to load.
                        Log.i("onAppOpenAdLoaded", "onAppOpenAdFailed");
                        super.onAdFailedToLoad(loadAdError);
                        // A failed AdMob load falls back to the Ad Manager id rather than ending
                        // the flow.
                        loadAdManagerAppOpenAd();
                    }
                };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                application, id, request,
                loadCallback);
    }

    /**
     * Request a new ad if one isn't already loaded.
     */
    public void loadAdManagerAppOpenAd() {
        // Second and last stage, with the same guards as the AdMob loader, but a missing id or a
        // failed load ends the flow through notifyAdClosed instead of falling back further.
        if (application == null) {
            notifyAdClosed();
            return;
        }
        if (!AppUtils.isNetworkAvailable(application.getApplicationContext())) {

            notifyAdClosed();
            return;
        }

        AppPreferences config = AppPreferences.getInstance(application);

        String id = "";
        try {
            id = config.preferences.getString("admanager_open_ads_id", null);

            if (AppUtils.isNullOrEmpty(id)) {
                Log.i("Application", "AppOpen_OpenAdsId not available");
            } else {
                Log.i("Application", "AppOpen_OpenAdsId got from server");
            }
        } catch (Exception ignored) {
        }

        if (AppUtils.isNullOrEmpty(id)) {
            notifyAdClosed();
            return;
        }

        // This stage is also reached from the AdMob path, so an ad held from either source stops a
        // second request.
        if (isAdLoaded()) return;

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Called when an app open ad has loaded.
                        super.onAdLoaded(ad);
                        Log.i("onAppOpenAdLoaded", "onAppOpenAdLoaded");
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Called when an app open ad has failed to load.
                        Log.i("onAppOpenAdLoaded", "onAppOpenAdFailed");
                        super.onAdFailedToLoad(loadAdError);
                        notifyAdClosed();
                    }
                };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                application, id, request,
                loadCallback);
    }

    /**
     * Returns whether the ad is loaded.
     */
    public boolean isAdLoaded() {
        return appOpenAd != null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, not only the tracked one, so onStart can find it
        // null until another activity starts.
        currentActivity = null;
    }

    /**
     * Runs on process ON_START through the lifecycle adapter. Example: returning to ActivityHome
     * with an ad held and nothing showing shows the ad on that activity. Returning with no ad held
     * while GartaVoApplication.isAdsEnabled() is true starts loadAdMobAppOpenAd, so an ad is ready
     * next time. Returning to any screen outside the listed types does nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        //show the ad (if available) when the app moves to foreground
        boolean isActivityValid = false;
        // The screen must be one of the listed activity types; instanceof is false for null, so a
        // cleared currentActivity never matches.
        if ((currentActivity != null && !currentActivity.isFinishing()
                && currentActivity instanceof ActivityHome)
                || (currentActivity instanceof DemoClockModify)
                || (currentActivity instanceof ActivityAntiqeAndAnalogClockSetup)
                || (currentActivity instanceof ActivityClockModify1)
                || (currentActivity instanceof DigitalClockEditorActivity)
                || (currentActivity instanceof CustomClockSelectionActivity)
                || (currentActivity instanceof CustomClockEditActivity)
                || (currentActivity instanceof ClockCardActivityNew)
        ) {
            isActivityValid = true;
        }

        if (isActivityValid) {
            Log.i("AppOpen_", "onStart isActivityValid true");
            if (application != null) {

                if (!isAdShowing && isAdLoaded()) {
                    Log.i("AppOpen_", "Will show ad.");
                    // An InterstitialAdsManager ad on screen takes precedence; the app open ad is
                    // not cleared and stays held for a later start.
                    if (application != null && InterstitialAdsManager.getInstance() != null
                            && InterstitialAdsManager.getInstance().isShowing) {
                        Log.i("AppOpen_", "AppOpen_InterstitialAds Showing.");
                    } else {
                        AppOpenAdCallback fullScreenContentCallback =
                                new AppOpenAdCallback(this);
                        try {
                            if (currentActivity == null || !currentActivity.isFinishing()) {
                                // The callback is attached before show so that it receives that
                                // show's events.
                                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                                appOpenAd.show(currentActivity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Log.i("AppOpen_", "Can not show ad.");
                    // No ad held yet: one is loaded for the next time the app comes back.
                    if (!isAdLoaded() && GartaVoApplication.isAdsEnabled()) loadAdMobAppOpenAd();
                }
            }
        } else {
            Log.i("AppOpen_", "onStart isActivityValid false");
        }

        Log.i("AppOpen_", "onStart");
    }
}
