/*
 * Saves the activity's savedLanguageCode under "lang_code" and then routes on adsEnabled. When it
 * is false, a toast is shown and the user returns to home. If selectedLanguageCode differs from
 * the saved code, a live home instance is recreated rather than a new one started. When it is
 * true, the onboarding flags are set and the intro page opens instead.
 */
package app.clock.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.solletor.analog.antique.clockwally.UI.ActivityHome;
import com.solletor.analog.antique.clockwally.UI.ActivityIntroPage;
import com.solletor.analog.antique.clockwally.UI.ActivityLanguageSelection;

import com.zipoapps.premiumhelper.OnboardingState;
import com.zipoapps.premiumhelper.PremiumHelper;
import helpers.HintPreferences;

public final class LanguageSaveClickListener implements View.OnClickListener {

    public final ActivityLanguageSelection activity;
    public final HintPreferences preferences;

    public LanguageSaveClickListener(ActivityLanguageSelection activity, HintPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public final void onClick(View view) {
        String languageCode = activity.savedLanguageCode;
        // The code is stored before any branch, so every path below leaves it saved.
        this.preferences.putString("lang_code", languageCode);
        if (!activity.adsEnabled) {
            try {
                // A failure to show the toast is ignored, so navigation still happens.
                Toast.makeText(this.activity, "Language Updated.", Toast.LENGTH_LONG).show();
            } catch (Exception | Error e) {
            }
            // The comparison ignores case, so for example "EN" and "en" count as the same and take
            // the plain start-home path.
            if (!this.activity.selectedLanguageCode.equalsIgnoreCase(this.activity.savedLanguageCode)) {
                this.activity.finish();
                // ActivityHome.instance is a static reference. When it is set, recreate rebuilds
                // that existing home and no second one is started.
                Activity home = ActivityHome.instance;
                if (home != null) {
                    home.recreate();
                    return;
                }
                // Reached only when no home instance exists, so a new one is launched instead.
                Intent intent = new Intent(this.activity, ActivityHome.class);
                this.activity.startActivity(intent);
                return;
            }
            this.activity.startActivity(new Intent(this.activity, ActivityHome.class));
            this.activity.finish();
            return;
        }
        OnboardingState onboardingState = PremiumHelper.getInstance().getOnboardingState();
        // Both flags are set on PremiumHelper's shared onboarding state before the intro page
        // starts.
        onboardingState.languageChosen = true;
        onboardingState.introStarted = true;
        this.activity.startActivity(new Intent(this.activity, ActivityIntroPage.class));
        this.activity.finish();
    }
}
