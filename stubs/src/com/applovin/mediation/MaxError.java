// Stand-in for AppLovin MAX's error (see MaxInterstitialAd).
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
