/*
 * Creates a single shared instance lazily on the first getInstance call. isShowing is a plain
 * public flag that stays false until a caller sets it.
 */
package com.solletor.analog.antique.clockwally.ads;

/** The app's interstitial state: while one is showing, no app-open ad is shown over it. */
public final class InterstitialAdsManager {

    private static InterstitialAdsManager instance;

    public boolean isShowing = false;

    public static InterstitialAdsManager getInstance() {
        if (instance == null) instance = new InterstitialAdsManager();
        return instance;
    }
}
