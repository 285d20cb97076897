// Stand-in for UMP's consent form (see UserMessagingPlatform): only its dismissed listener is used.
package com.google.android.ump;

/**
 * The real ConsentForm also has show(); this one cannot be shown.
 */
public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        /** error is null when the form closed (or was not needed). */
        void onConsentFormDismissed(FormError error);
    }
}
