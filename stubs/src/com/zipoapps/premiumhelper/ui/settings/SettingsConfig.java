// Stand-in for PremiumHelper's settings-screen configuration (see PHSettingsActivity): the app builds the default
// one and passes it to the screen as intent extras.
package com.zipoapps.premiumhelper.ui.settings;

import android.os.Bundle;

public final class SettingsConfig {

    private SettingsConfig() {
    }

    public Bundle toBundle() {
        return new Bundle();
    }

    public static final class Builder {
        public SettingsConfig build() {
            return new SettingsConfig();
        }
    }
}
