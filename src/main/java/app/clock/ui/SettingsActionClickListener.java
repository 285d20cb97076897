/*
 * Opens the system wallpaper settings from the success screen. If that launch throws, it tries the
 * live wallpaper chooser action instead. A second failure is dropped, so the click then does
 * nothing.
 */
package app.clock.ui;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.solletor.analog.antique.clockwally.UI.ClockSetSuccessfullyActivity;

/**
 * Settings action; option 0 (the only option) needs a ClockSetSuccessfullyActivity.
 */
public final class SettingsActionClickListener implements View.OnClickListener {

    public final int option;
    public final AppCompatActivity activity;

    public SettingsActionClickListener(AppCompatActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Any option other than 0 falls through with no action.
        switch (option) {
            case 0:
                // The cast throws ClassCastException if the listener was built with any other
                // activity.
                ClockSetSuccessfullyActivity successActivity = (ClockSetSuccessfullyActivity) activity;
                Intent intent = new Intent("android.settings.WALLPAPER_SETTINGS");
                try {
                    successActivity.startActivity(intent);
                } catch (Exception e) {
                    try {
                        successActivity.startActivity(new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER"));
                    } catch (Exception ignored) {
                    }
                }
                return;
        }
    }
}
