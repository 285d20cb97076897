// Stand-in for AppLovin MAX's interstitial: loadAd() records the request and ends in onAdLoadFailed (no fill,
// code 204), posted on the main thread; it is never ready, so showAd() ends in onAdDisplayFailed.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import stubs.ads.AdRecord;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    /**
     * The activity is ignored here, while the real MaxInterstitialAd uses it to load and show the
     * ad.
     */
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdRecord.add("applovin", "interstitial", adUnitId);
        MaxError noFill = error(204, "No Fill");
        AdRecord.post(() -> {
            if (listener != null) {
                listener.onAdLoadFailed(adUnitId, noFill);
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    /** Never ready, so the show fails: onAdDisplayFailed, posted on the main thread. */
    public void showAd() {
        MaxError notReady = error(-24, "Ad not ready");
        AdRecord.post(() -> {
            if (listener != null) {
                listener.onAdDisplayFailed(null, notReady);
            }
        });
    }

    private static MaxError error(int code, String message) {
        return new MaxError() {
            @Override
            public int getCode() {
                return code;
            }

            @Override
            public String getMessage() {
                return message;
            }

            @Override
            public String toString() {
                return "MaxError{code=" + code + ", message=" + message + "}";
            }
        };
    }
}
