package app.clock.ui;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.solletor.analog.antique.clockwally.UI.ActivityHome;
import com.solletor.analog.antique.clockwally.UI.ClockSetSuccessfullyActivity;
import com.zipoapps.premiumhelper.ui.settings.secret.PhSecretSettingsActivity;

/**
 * Option 0 needs a ClockSetSuccessfullyActivity, any other value a PhSecretSettingsActivity; a
 * mismatch throws ClassCastException.
 */
public final class ShortcutActionClickListener implements View.OnClickListener {

    public final int option;
    public final AppCompatActivity activity;

    public ShortcutActionClickListener(AppCompatActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int option = this.option;
        AppCompatActivity activity = this.activity;
        switch(option) {
            case 0:
                ClockSetSuccessfullyActivity activity2 = (ClockSetSuccessfullyActivity) activity;
                Intent intent = new Intent(activity2, ActivityHome.class);
                // CLEAR_TOP with SINGLE_TOP reuses an open home and removes the screens above it,
                // instead of stacking another home.
                intent.addFlags(603979776);
                activity2.startActivity(intent);
                activity2.finish();
                break;
            default:
                PhSecretSettingsActivity activity1 = (PhSecretSettingsActivity) activity;
                // Runs only for non-zero options, with "PhSecretActivity" as the label.
                com.zipoapps.premiumhelper.b_2.a_2.a().I.b(activity1, "PhSecretActivity");
                break;
        }
    }
}
