/*
 * Runs a requested full-screen ad flow that falls through a chain of sources until one loads. The
 * order is the app open id, then Google interstitial ids stored as high, medium and low, then an
 * AppLovin interstitial, and finally notifyAdClosed when no id is left. An app open ad is shown
 * through showLoadedAd as soon as it loads, while a loaded interstitial is only kept and announced
 * through listener.onAdLoaded. The interstitial stages share isLoading, so a stage does nothing
 * while another interstitial request is pending. Each Google failure hands over to the next stage
 * on GartaVoApplication.handler after checking that currentActivity is still alive, and showing
 * uses resumedActivity, which the activity callbacks keep current.
 */
package com.solletor.analog.antique.clockwally.AdModule;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import app.device.AppUtils;
import com.solletor.analog.antique.clockwally.GartaVoApplication;
import com.solletor.analog.antique.clockwally.prefs.AppPreferences;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AppOpenWidgetManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static, so it spans instances; it is set while an ad from this manager is on screen, and
     * showLoadedAd checks it to avoid a second show.
     */
    public static boolean isShowingFullScreenAd = false;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * The activity passed to loadAdMobAppOpenAd. It is the liveness check for the fallback steps
     * and the host for the AppLovin ad, and the lifecycle callbacks do not change it.
     */
    public Activity currentActivity;
    /**
     * The latest started or resumed activity, used as the host when an ad is shown.
     */
    public Activity resumedActivity;
    public AppOpenAd appOpenAd = null;
    public InterstitialAd interstitialAd;
    public MaxInterstitialAd maxInterstitialAd;
    /**
     * Set when a Google or AppLovin interstitial request starts and cleared in its load callbacks;
     * while it is true, each interstitial stage returns without a request and without calling the
     * listener.
     */
    public boolean isLoading = false;
    public final GartaVoApplication application;
    /**
     * May be null; load and close events are then not reported.
     */
    public WidgetAdListener listener;
    /**
     * Listener for whether ads have finished loading or failed to load.
     */
    public interface WidgetAdListener {

        /**
         * Called when an interstitial ad has loaded.
         */
        void onAdLoaded();

        /**
         * Called when the flow ends without an ad to show, when a shown ad is dismissed or fails
         * to show, and when a shown AppLovin ad is hidden.
         */
        void onAdClosed();

    }

    /**
     * Registers for activity and process lifecycle callbacks together, so resumedActivity tracks
     * activities started after this point.
     */
    public AppOpenWidgetManager(GartaVoApplication application, WidgetAdListener listener) {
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
     * Entry point of the chain; the activity is stored first so that later fallback steps can
     * check whether it is finishing. Unlike the interstitial stages, an ad already held of any
     * kind (see isAdReady) is shown at once instead of being requested.
     */
    public void loadAdMobAppOpenAd(Activity activity) {
        this.currentActivity = activity;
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
            id = config.preferences.getString("admob_open_ads_id", null);
        } catch (Exception ignored) {
        }

        // Example: with no app open id, no high id and a stored medium id, this calls
        // loadHighPriorityInterstitial. That stage finds no high id and moves to
        // loadMediumPriorityInterstitial, where the request is made.
        if (AppUtils.isNullOrEmpty(id)) {
            loadHighPriorityInterstitial();
            return;
        }

        if (isAdReady()) {
            showLoadedAd();
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Called when an app open ad has loaded.
                        super.onAdLoaded(ad);
                        appOpenAd = ad;
                        // An app open ad is shown as soon as it arrives, on resumedActivity.
                        showLoadedAd();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Called when an app open ad has failed to load.
                        super.onAdFailedToLoad(loadAdError);
                        // If the requesting activity is gone, the chain stops here without calling
                        // the listener.
                        if (isActivityFinished(AppOpenWidgetManager.this))
                            return;

                        // The next stage is posted to GartaVoApplication.handler rather than
                        // called inside the load callback. The activity is checked again when the
                        // posted step runs, because it may have finished in between.
                        GartaVoApplication.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isActivityFinished(AppOpenWidgetManager.this))
                                    return;

                                loadHighPriorityInterstitial();
                            }
                        });
                    }
                };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                application, id, request,
                loadCallback);
    }

    /**
     * True when no activity was given or the given one is finishing; the fallback steps then stop.
     */
    public static boolean isActivityFinished(AppOpenWidgetManager manager) {
        return (manager.currentActivity == null || manager.currentActivity.isFinishing());
    }

    /**
     * High priority stage: requests a Google interstitial with the id stored under
     * google_splash_inter_id_high, after the same application and network guards as the app open
     * loader.
     */
    public void loadHighPriorityInterstitial() {
        if (application == null) {
            notifyAdClosed();
            return;
        }

        if (!AppUtils.isNetworkAvailable(application.getApplicationContext())) {

            notifyAdClosed();
            return;
        }

        final Context mContext = application.getApplicationContext();

        // Both conditions must hold; otherwise the method returns silently, so a held interstitial
        // is neither shown nor announced from here.
        if (interstitialAd == null && !isLoading) {
            String adUnitId = AppPreferences.getInstance(mContext).preferences.getString("google_splash_inter_id_high", null);

            if (AppUtils.isNullOrEmpty(adUnitId)) {
                loadMediumPriorityInterstitial();
                return;
            }

            // Set before the request, so a stage called in the meantime sees a pending load and
            // returns.
            isLoading = true;
            // Create a new ad request.
            AdRequest adRequest = new AdRequest.Builder().build();
            GartaVoApplication.logEvent("InterstitialAd", "Action", "HighAdManagerRequesting");
            InterstitialAd.load(
                    mContext,
                    adUnitId,
                    adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            // The interstitialAd reference will be null until
                            // an ad is loaded.
                            super.onAdLoaded(ad);
                            GartaVoApplication.logEvent("InterstitialAd", "Action", "HighAdManagerLoaded");
                            // The loaded interstitial is only stored and announced; showing it
                            // needs a later showLoadedAd call.
                            interstitialAd = ad;
                            isLoading = false;
                            Log.i("ADMANAGER", "ADMANAGER ads: onAdLoad");
                            if (listener != null) {
                                listener.onAdLoaded();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            GartaVoApplication.logEvent("InterstitialAd", "Action","HighAdManagerFail");
                            // isLoading is cleared before the hand-off, so the medium stage's
                            // guard lets its own request through.
                            interstitialAd = null;
                            isLoading = false;
                            if (isActivityFinished(AppOpenWidgetManager.this))
                                return;


                            GartaVoApplication.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (isActivityFinished(AppOpenWidgetManager.this))
                                        return;

                                    loadMediumPriorityInterstitial();
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Third Google stage, reached from the medium stage; a missing low id or a failed load moves
     * on to loadAppLovinInterstitial.
     */
    public void loadLowPriorityInterstitial() {
        if (application == null) {
            notifyAdClosed();
            return;
        }

        final Context mContext = application.getApplicationContext();

        if (interstitialAd == null && !isLoading) {
            String adUnitId = AppPreferences.getInstance(mContext).preferences.getString("google_splash_inter_id_low", null);

            if (AppUtils.isNullOrEmpty(adUnitId)) {
                loadAppLovinInterstitial();
                return;
            }

            isLoading = true;
            // Create a new ad request.
            AdRequest adRequest = new AdRequest.Builder().build();
            GartaVoApplication.logEvent("InterstitialAd", "Action", "LowAdManagerRequesting");
            InterstitialAd.load(
                    mContext,
                    adUnitId,
                    adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            // The interstitialAd reference will be null until
                            // an ad is loaded.
                            super.onAdLoaded(ad);
                            GartaVoApplication.logEvent("InterstitialAd", "Action", "LowAdManagerLoaded");
                            interstitialAd = ad;
                            isLoading = false;
                            Log.i("ADMANAGER", "ADMANAGER ads: onAdLoad");
                            if (listener != null) {
                                listener.onAdLoaded();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            GartaVoApplication.logEvent("InterstitialAd", "Action","LowAdManagerFail");
                            interstitialAd = null;
                            // Cleared before handing off, since the AppLovin stage checks the same
                            // flag.
                            isLoading = false;
                            if (isActivityFinished(AppOpenWidgetManager.this))
                                return;

                            GartaVoApplication.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (isActivityFinished(AppOpenWidgetManager.this))
                                        return;

                                    loadAppLovinInterstitial();
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Second Google stage, reached from the high stage; a missing medium id or a failed load moves
     * on to loadLowPriorityInterstitial.
     */
    public void loadMediumPriorityInterstitial() {
        if (application == null) {
            notifyAdClosed();
            return;
        }

        final Context mContext = application.getApplicationContext();

        if (interstitialAd == null && !isLoading) {
            String adUnitId = AppPreferences.getInstance(mContext).preferences.getString("google_splash_inter_id_medium", null);

            if (AppUtils.isNullOrEmpty(adUnitId)) {
                loadLowPriorityInterstitial();
                return;
            }

            isLoading = true;
            // Create a new ad request.
            AdRequest adRequest = new AdRequest.Builder().build();
            GartaVoApplication.logEvent("InterstitialAd", "Action", "MediumAdManagerRequesting");
            InterstitialAd.load(
                    mContext,
                    adUnitId,
                    adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            // The interstitialAd reference will be null until
                            // an ad is loaded.
                            super.onAdLoaded(ad);
                            GartaVoApplication.logEvent("InterstitialAd", "Action", "MediumAdManagerLoaded");
                            interstitialAd = ad;
                            isLoading = false;
                            Log.i("ADMANAGER", "ADMANAGER ads: onAdLoad");
                            if (listener != null) {
                                listener.onAdLoaded();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            GartaVoApplication.logEvent("InterstitialAd", "Action","MediumAdManagerFail");
                            interstitialAd = null;
                            // Cleared before handing off, so the low stage's guard lets its
                            // request through.
                            isLoading = false;
                            if (isActivityFinished(AppOpenWidgetManager.this))
                                return;

                            GartaVoApplication.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (isActivityFinished(AppOpenWidgetManager.this))
                                        return;

                                    loadLowPriorityInterstitial();
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Last stage, using AppLovin MAX. It needs a stored id and a live currentActivity, which is
     * the activity the MaxInterstitialAd is created with; otherwise the flow ends through
     * notifyAdClosed.
     */
    public void loadAppLovinInterstitial() {
        if (application == null) {
            notifyAdClosed();
            return;
        }

        final Context mContext = application.getApplicationContext();

        // Guarded by maxInterstitialAd rather than interstitialAd, so a held Google interstitial
        // does not block this stage, but a pending request still does.
        if (maxInterstitialAd == null && !isLoading) {
            String adUnitId = AppPreferences.getInstance(mContext).preferences.getString("applovin_interstitial_id", null);

            if (AppUtils.isNullOrEmpty(adUnitId)) {
                notifyAdClosed();
                return;
            }

            if (currentActivity == null || currentActivity.isFinishing()) {
                notifyAdClosed();
                return;
            }

            isLoading = true;
            // Create a new ad request.
            final MaxInterstitialAd maxAd = new MaxInterstitialAd(adUnitId, currentActivity);
            GartaVoApplication.logEvent("InterstitialAd", "Action", "AppLovinRequesting");
            maxAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    // As in the Google stages, the ad is stored and announced but not shown;
                    // showLoadedAd shows it after the other kinds.
                    maxInterstitialAd = maxAd;
                    isLoading = false;
                    Log.i("AppLovin", "AppLovin ads: onAdLoad");
                    GartaVoApplication.logEvent("InterstitialAd", "Action", "AppLovinLoaded");

                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    Log.d("TAG", "The ad failed to show.");
                    maxInterstitialAd = null;
                    GartaVoApplication.logEvent("InterstitialAd", "Action","AppLovinFailToShow");
                    notifyAdClosed();
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    // The reference is dropped on display so isAdReady does not offer the shown ad
                    // again, and the flag blocks further shows until onAdHidden.
                    isShowingFullScreenAd = true;
                    maxInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                    GartaVoApplication.logEvent("InterstitialAd", "Action", "AppLovinShown");
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    maxInterstitialAd = null;
                    isShowingFullScreenAd = false;
                    // Closing the AppLovin ad ends the flow for the listener.
                    notifyAdClosed();
                }

                @Override
                public void onAdLoadFailed(String s, MaxError maxError) {
                    maxInterstitialAd = null;
                    isLoading = false;
                    try {
                        GartaVoApplication.logEvent("InterstitialAd", "Action", "AppLovinFailToLoad:" + maxError.toString());
                    } catch (Exception e) {
                    } catch (Error ignore) {
                    }
                    
                    Log.i("ADMANAGER", "ADMANAGER ads: onAdFailedToLoad:" + maxError.getCode());
                    // A failed AppLovin load ends the chain, since no further source follows.
                    notifyAdClosed();
                }
            });
            maxAd.loadAd();
        }
    }

    /**
     * Returns whether the ad is loaded.
     */
    public boolean isAdReady() {
        // Example: with appOpenAd and interstitialAd both null and a loaded MAX ad whose isReady()
        // returns false, this returns false.
        return (appOpenAd != null || interstitialAd != null || (maxInterstitialAd != null && maxInterstitialAd.isReady()));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both starts and resumes overwrite it, so the latest foreground activity wins.
        resumedActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = activity;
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
        // Only the tracked activity is forgotten; one destroyed after the next has resumed is not.
        if (resumedActivity == activity) resumedActivity = null;
    }

    /**
     * Receives process ON_START through the adapter but takes no action; ads appear only through
     * the load methods.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

    }

    /**
     * Shows the held ad on resumedActivity, in the order app open, Google interstitial, AppLovin
     * interstitial. When an ad is already on screen, none is ready, or the activity is missing or
     * finishing, the listener is told that the flow has ended.
     */
    public void showLoadedAd() {
        if (application == null) {
            return;
        }

        if (!isShowingFullScreenAd && isAdReady()) {
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    appOpenAd = null;
                    // Both Google references are dropped whichever one was shown, so isAdReady
                    // becomes false unless a MAX ad is ready.
                    interstitialAd = null;

                    isShowingFullScreenAd = false;
                    notifyAdClosed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    adError.getMessage();
                    // A failed show ends the flow the same way a dismissal does, and the ad that
                    // failed is dropped so that the next request loads a new one.
                    appOpenAd = null;
                    interstitialAd = null;
                    notifyAdClosed();

                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    isShowingFullScreenAd = true;


                }
            };

            try {
                // With no resumed activity, or one that is finishing, nothing is shown and the
                // flow ends.
                if (resumedActivity != null && !resumedActivity.isFinishing()) {
                    if (appOpenAd != null) {
                        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                        appOpenAd.show(resumedActivity);
                    } else if (interstitialAd != null) {
                        interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                        interstitialAd.show(resumedActivity);
                    } else if (maxInterstitialAd != null && maxInterstitialAd.isReady()) {
                        // The MAX ad was created with currentActivity, so no activity is passed
                        // here; its close reaches the listener through the MaxAdListener set at
                        // load time.
                        maxInterstitialAd.showAd();
                    } else {
                        notifyAdClosed();
                    }
                } else {
                    notifyAdClosed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            notifyAdClosed();
        }
    }
}
