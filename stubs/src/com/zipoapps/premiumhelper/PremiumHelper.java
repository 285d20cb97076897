// Stand-in for the ZipoApps PremiumHelper library (billing, ads, rate/share/privacy, analytics, onboarding).
// Billing answers unpaid: hasActivePurchase() is false unless a test calls setHasActivePurchaseForTests(true).
// Its interstitial never shows (the request is recorded in stubs.ads.AdRecord); share opens a real share sheet,
// the rate dialog is a small real dialog, and the privacy page is a plain dialog (no policy URL is configured).
package com.zipoapps.premiumhelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.zipoapps.premiumhelper.ui.rate.RateDialog;

import stubs.ads.AdRecord;

public final class PremiumHelper {
    private static PremiumHelper instance;

    private final Preferences preferences = new Preferences();
    private final Analytics analytics = new Analytics();
    private final OnboardingState onboardingState = new OnboardingState();
    private boolean purchased;

    private PremiumHelper() {
    }

    public static synchronized PremiumHelper getInstance() {
        if (instance == null) {
            instance = new PremiumHelper();
        }
        return instance;
    }

    /** False (unpaid) unless a test has set a purchase. */
    public boolean hasActivePurchase() {
        return purchased;
    }

    /** For tests only: sets or clears the purchase. The state lives for the process, so reset it after the test. */
    public void setHasActivePurchaseForTests(boolean purchased) {
        this.purchased = purchased;
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    public OnboardingState getOnboardingState() {
        return onboardingState;
    }

    /** Requests an interstitial for the next activity, for unpaid users only; the stand-in never fills it. */
    public void showInterstitialAdOnNextActivity(Activity activity) {
        if (hasActivePurchase()) {
            return;
        }
        AdRecord.add("premiumhelper", "interstitial", activity.getClass().getSimpleName());
    }

    public void showRateDialog(FragmentManager fragmentManager) {
        new RateDialog().show(fragmentManager, "RateDialog");
    }

    /** The system share sheet with the app's store link. */
    public void shareMyApp(Activity activity) {
        String name = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, name)
                .putExtra(Intent.EXTRA_TEXT, name + "\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(send, null));
    }

    /** The library opens the configured policy URL; this build configures none, so it says so in a dialog. */
    public void showPrivacyPolicy(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Privacy Policy")
                .setMessage("No privacy policy URL is configured in this build.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
