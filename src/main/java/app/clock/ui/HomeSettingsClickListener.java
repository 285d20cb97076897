/*
 * Opens the settings screen from the home activity. A settings configuration built with no builder
 * options is passed along as intent extras.
 */
package app.clock.ui;

import android.content.Intent;
import android.view.View;

import com.solletor.analog.antique.clockwally.UI.ActivityHome;
import com.zipoapps.premiumhelper.ui.settings.PHSettingsActivity;
import com.zipoapps.premiumhelper.ui.settings.SettingsConfig;

public final class HomeSettingsClickListener implements View.OnClickListener {
    public final ActivityHome home;

    public HomeSettingsClickListener(ActivityHome home) {
        this.home = home;
    }

    @Override
    public final void onClick(View v) {
        SettingsConfig custom = new SettingsConfig.Builder().build();

        Intent intent = new Intent(home, PHSettingsActivity.class);
        // Every entry of the config's bundle is copied into the intent, and that is how the
        // settings screen gets its options.
        intent.putExtras(custom.toBundle());
        home.startActivity(intent);
    }
}
