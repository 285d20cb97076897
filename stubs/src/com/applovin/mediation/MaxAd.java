// Stand-in for AppLovin MAX's ad (see MaxInterstitialAd); none is ever loaded.
package com.applovin.mediation;

/**
 * The real MaxAd has getters such as getAdUnitId(); this stub has none.
 */
public interface MaxAd {
}
