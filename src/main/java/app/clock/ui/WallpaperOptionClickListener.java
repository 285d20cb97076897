/*
 * Handles the choice of where the clock wallpaper appears. Offline, it shows a connection alert.
 * If neither toggle is on, it shows a toast. Otherwise it copies the two toggle states into the
 * activity's clock package and opens ActivityAntiqeAndAnalogClockSetup with that package.
 */
package app.clock.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.solletor.analog.antique.clockwally.R;
import com.solletor.analog.antique.clockwally.UI.ActivityAntiqeAndAnalogClockSetup;
import com.solletor.analog.antique.clockwally.UI.ActivityOptionForSetWallpaper;

import dialogs.OkClickListener;

public final class WallpaperOptionClickListener implements View.OnClickListener {

    public final ActivityOptionForSetWallpaper activity;
    public final ToggleButton lockToggle;
    public final ToggleButton homeToggle;

    public WallpaperOptionClickListener(ActivityOptionForSetWallpaper activity, ToggleButton lockToggle, ToggleButton homeToggle) {
        this.activity = activity;
        this.lockToggle = lockToggle;
        this.homeToggle = homeToggle;
    }

    @Override
    public final void onClick(View view) {
        // Connectivity is read from the monitor's field at click time, and the toggles are checked
        // only when connected.
        if (!activity.networkMonitor.connected) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.connection_error).setMessage(R.string.please_check_your_connection_and_try_again).setPositiveButton(android.R.string.ok, new OkClickListener());
            builder.create().show();
        } else if (this.lockToggle.isChecked() || this.homeToggle.isChecked()) {
            // The flags are written onto the package before putExtra, so the extra carries the
            // chosen lock and home settings.
            activity.clockPackage.show_on_lock = this.lockToggle.isChecked();
            activity.clockPackage.show_on_home = this.homeToggle.isChecked();
            Intent intent = new Intent(activity, ActivityAntiqeAndAnalogClockSetup.class);
            intent.putExtra("clockPackage", activity.clockPackage);
            // This activity is not finished, so Back returns to the toggles.
            activity.startActivity(intent);
        } else {
            // Reached when both toggles are off, and nothing is saved or started.
            Toast.makeText(activity, "Please turn ON atleast one option (Lock Screen or Home Screen)", Toast.LENGTH_LONG).show();
        }
    }
}
