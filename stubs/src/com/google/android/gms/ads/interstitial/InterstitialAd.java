// Stand-in for Google Mobile Ads' interstitial: load() records the request and ends in onAdFailedToLoad (no fill),
// posted on the main thread; no InterstitialAd is ever created.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import stubs.ads.AdRecord;

public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        AdRecord.add("admob", "interstitial", adUnitId);
        AdRecord.post(() -> callback.onAdFailedToLoad(LoadAdError.noFill()));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
