/*
 * Home-screen handler that calls PremiumHelper's showInterstitialAdOnNextActivity and then starts
 * ActivityLanguageSelection. Home is not finished, so Back returns to it.
 */
package app.clock.ui;

import android.content.Intent;
import android.view.View;

import com.solletor.analog.antique.clockwally.UI.ActivityHome;
import com.solletor.analog.antique.clockwally.UI.ActivityLanguageSelection;

import com.zipoapps.premiumhelper.PremiumHelper;

public final class HomeLanguageClickListener implements View.OnClickListener {

    public final ActivityHome activity;

    public HomeLanguageClickListener(ActivityHome activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PremiumHelper.getInstance().showInterstitialAdOnNextActivity(this.activity);
        this.activity.startActivity(new Intent(this.activity, ActivityLanguageSelection.class));
    }
}
