package app.clock.ui;

import android.content.Intent;
import android.view.View;

import com.solletor.analog.antique.clockwally.UI.ActivityHome;
import com.zipoapps.premiumhelper.ui.settings.PHSettingsActivity;

public final class HomeSettingsClickListener implements View.OnClickListener {
    public final ActivityHome home;

    public HomeSettingsClickListener(ActivityHome home) {
        this.home = home;
    }

    @Override
    public final void onClick(View v) {
        ActivityHome homee = this.home;
        ActivityHome instance = ActivityHome.instance;

        com.zipoapps.premiumhelper.ui.settings.b_2.a_2 a2 = new com.zipoapps.premiumhelper.ui.settings.b_2.a_2();
        // The object built here supplies the extras for the settings screen intent.
        com.zipoapps.premiumhelper.ui.settings.b_2 custom = a2.a();

        // These getClass() calls throw NullPointerException if either reference is null, so the
        // settings screen is never started in that case.
        com.zipoapps.premiumhelper.b_2.N.getClass();
        com.zipoapps.premiumhelper.b_2.a_2.a().K.getClass();
        int rc = PHSettingsActivity.d;
        Intent intent = new Intent(homee, PHSettingsActivity.class);
        intent.putExtras(custom.a());
        homee.startActivity(intent);
    }
}
