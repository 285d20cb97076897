package app.clock.ui;

import android.content.Intent;
import android.view.View;

import com.solletor.analog.antique.clockwally.UI.ActivityHome;
import com.solletor.analog.antique.clockwally.UI.ActivityLanguageSelection;

import adflow.AdRequest;
import ads.AdController;

/**
 * Opens the language screen from home, with an ad request first on the same click.
 */
public final class HomeLanguageClickListener implements View.OnClickListener {

    public final ActivityHome activity;

    public HomeLanguageClickListener(ActivityHome activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AdRequest adRequest = new AdRequest(0L, 3);
        AdController adController = (AdController) com.zipoapps.premiumhelper.b_2.a_2.a().E.a;
        // The ad call comes first, then the language screen opens with the home activity as
        // context.
        adController.show(this.activity, adRequest);
        this.activity.startActivity(new Intent(this.activity, ActivityLanguageSelection.class));
    }
}
