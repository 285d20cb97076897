// Stand-in for Meta Audience Network: initialize() completes at once, the listener runs
// on the main thread, and the SDK counts as initialized for the process; no ads.
package com.facebook.ads;

import android.content.Context;

import stubs.ads.AdRecord;

public final class AudienceNetworkAds {
    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static synchronized boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
    }

    public static final class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            synchronized (AudienceNetworkAds.class) {
                initialized = true;
            }
            // An empty result: the real InitResult offers isSuccess() and getMessage(), which this
            // stub lacks.
            InitResult result = new InitResult() {
            };
            if (listener != null) {
                AdRecord.post(() -> listener.onInitialized(result));
            }
        }
    }
}
