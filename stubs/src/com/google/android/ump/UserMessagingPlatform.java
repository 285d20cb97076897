// Stand-in for Google's User Messaging Platform (consent): requesting the consent info update succeeds at once and
// from then on the app may request ads (kept in the app's SharedPreferences file "ump_stub", as UMP keeps its
// state); the consent form is never required, so it shows nothing and reports dismissed. Callbacks run on the
// main thread.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import stubs.ads.AdRecord;

public final class UserMessagingPlatform {

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new StubConsentInformation(context.getApplicationContext()
                .getSharedPreferences("ump_stub", Context.MODE_PRIVATE));
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        AdRecord.post(() -> listener.onConsentFormDismissed(null));
    }

    private static final class StubConsentInformation implements ConsentInformation {
        private static final String UPDATED = "consent_info_updated";
        private final SharedPreferences prefs;

        StubConsentInformation(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            // The onFailure listener is never called here, whereas the real update can fail and
            // report a FormError.
            prefs.edit().putBoolean(UPDATED, true).apply();
            AdRecord.post(onSuccess::onConsentInfoUpdateSuccess);
        }

        @Override
        public boolean canRequestAds() {
            return prefs.getBoolean(UPDATED, false);
        }
    }
}
