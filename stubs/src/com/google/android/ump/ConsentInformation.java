// Stand-in for UMP's consent information (see UserMessagingPlatform).
package com.google.android.ump;

import android.app.Activity;

/**
 * The real interface also has getConsentStatus() and reset(), which are absent here.
 */
public interface ConsentInformation {

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure);

    /** True once requestConsentInfoUpdate has run (on this install). */
    boolean canRequestAds();

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
