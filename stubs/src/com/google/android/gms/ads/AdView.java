// Stand-in for Google Mobile Ads' banner view: an empty FrameLayout; loadAd() records the request and ends in
// the listener's onAdFailedToLoad (no fill), posted on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import stubs.ads.AdRecord;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /**
     * Nothing checks that the ad size and unit ID were set, whereas the real AdView throws
     * IllegalStateException in that case.
     */
    public void loadAd(AdRequest request) {
        AdRecord.add("admob", "banner", adUnitId);
        AdRecord.post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }
}
