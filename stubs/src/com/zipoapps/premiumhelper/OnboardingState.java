// Stand-in for PremiumHelper's onboarding state (see PremiumHelper): the flags the app sets during onboarding.
package com.zipoapps.premiumhelper;

public final class OnboardingState {
    public boolean languageChosen;
    public boolean introStarted;
}
