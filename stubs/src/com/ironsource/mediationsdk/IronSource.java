// Stand-in for the ironSource SDK: init completes at once, the listener runs on the main thread; no ads.
package com.ironsource.mediationsdk;

import android.content.Context;

import com.ironsource.mediationsdk.sdk.InitializationListener;

import stubs.ads.AdRecord;

public final class IronSource {

    private IronSource() {
    }

    public static void init(Context context, String appKey, InitializationListener listener, AD_UNIT... adUnits) {
        if (listener != null) {
            // Ignores appKey and adUnits; the real SDK initializes with them.
            AdRecord.post(listener::onInitializationComplete);
        }
    }

    public enum AD_UNIT {
        INTERSTITIAL
    }
}
