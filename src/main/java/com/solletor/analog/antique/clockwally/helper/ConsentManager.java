/*
 * Wraps the consent information for one context. gatherConsent first refreshes the consent state,
 * then loads and shows the form only if the SDK says one is needed, and calls the listener once on
 * each path: after the form closes or is skipped, or when the refresh fails. canRequestAds reads
 * the current state, so it reflects a gathering only after that has ended.
 */
package com.solletor.analog.antique.clockwally.helper;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * The app's wrapper over the consent SDK: asks for the consent state and shows the consent form
 * when one is required.
 */
public final class ConsentManager {

    /**
     * A slot for one shared ConsentManager; nothing in this class sets it.
     */
    public static ConsentManager instance;

    /** Told once consent gathering has ended, with the error if it failed. */
    public interface OnConsentGatheringCompleteListener {
        void consentGatheringComplete(FormError error);
    }

    public final ConsentInformation consentInformation;

    public ConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    public void gatherConsent(final Activity activity, final OnConsentGatheringCompleteListener listener) {
        // Built with no options set.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation.requestConsentInfoUpdate(activity, params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // Runs only after a successful update; when no form is required the SDK
                        // calls the dismissed listener straight away with a null error.
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
                                new ConsentForm.OnConsentFormDismissedListener() {
                                    @Override
                                    public void onConsentFormDismissed(FormError formError) {
                                        listener.consentGatheringComplete(formError);
                                    }
                                });
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        // A failed update still ends the gathering; the listener gets the error
                        // and decides how to go on.
                        listener.consentGatheringComplete(formError);
                    }
                });
    }
}
