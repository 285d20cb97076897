// Stand-in for Google Mobile Ads' banner listener (see AdView): it only ever calls onAdFailedToLoad.
package com.google.android.gms.ads;

/**
 * The real AdListener also has onAdLoaded, onAdOpened, onAdClosed and others; only this one exists
 * here.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
