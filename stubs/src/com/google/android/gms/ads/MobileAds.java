// Stand-in for Google Mobile Ads (AdMob): initialization completes at once; the listener runs on the main thread.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stubs.ads.AdRecord;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        InitializationStatus status = new InitializationStatus() {
        };
        if (listener != null) {
            AdRecord.post(() -> listener.onInitializationComplete(status));
        }
    }
}
