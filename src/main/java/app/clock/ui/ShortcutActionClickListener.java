/*
 * Leaves the success screen for ActivityHome. It reuses an existing home in the task where there
 * is one, then finishes the success activity.
 */
package app.clock.ui;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.solletor.analog.antique.clockwally.UI.ActivityHome;
import com.solletor.analog.antique.clockwally.UI.ClockSetSuccessfullyActivity;

/**
 * Option 0 (the only option) needs a ClockSetSuccessfullyActivity.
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
        switch(option) {
            case 0:
                // The cast throws ClassCastException if the listener was built with any other
                // activity.
                ClockSetSuccessfullyActivity successActivity = (ClockSetSuccessfullyActivity) activity;
                Intent intent = new Intent(successActivity, ActivityHome.class);
                // With both flags, if a home is already in the task, the activities above it are
                // cleared and that home gets the intent through onNewIntent rather than being
                // created again.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                successActivity.startActivity(intent);
                successActivity.finish();
                break;
        }
    }
}
