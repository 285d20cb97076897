/*
 * Commits a clock from the custom setup screen. It saves the package, both text colours, position,
 * size and text position to preferences. It then empties the wallpaper directory, copies the
 * preview directory into it, and calls LiveGartaVoService.sendWallpaperChanged. Finally it closes
 * the dialog and replaces the setup screen with the success screen.
 */
package app.clock.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.solletor.analog.antique.clockwally.Services.LiveGartaVoService;
import com.solletor.analog.antique.clockwally.UI.ClockSetSuccessfullyActivity;
import com.solletor.analog.antique.clockwally.UI.CustomClockSetupActivity;

import helpers.BitmapFiles;

public final class SaveClockClickListener implements View.OnClickListener {

    public final CustomClockSetupActivity activity;
    public final Dialog dialog;

    public SaveClockClickListener(CustomClockSetupActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        activity.preferences.putClockPackage(activity.clockPackage, "selected_clocks");
        activity.preferences.putInt("textColor1", activity.textColor1);
        activity.preferences.putInt("textColor2", activity.textColor2);
        activity.preferences.putFloat("prefClockPosX", activity.clockPosX);
        activity.preferences.putFloat("prefClockPosY", activity.clockPosY);
        activity.preferences.putInt("prefSize", activity.clockSize);
        // clockTextPosition, textColor1 and textColor2 are saved here; the digital editor's
        // confirm handler does not save them.
        activity.preferences.putInt("textClockPosition", activity.clockTextPosition);
        // Clearing comes before copyDirectory, so the wallpaper directory then holds only the
        // copied preview files.
        BitmapFiles.clearDirectory(BitmapFiles.getWallpaperDirectory(activity));
        activity.copyDirectory(BitmapFiles.getPreviewDirectory(activity), BitmapFiles.getWallpaperDirectory(activity));
        // The signal is sent only after the preferences and files above are written.
        LiveGartaVoService.sendWallpaperChanged(activity);
        this.dialog.dismiss();
        Intent intent = new Intent(activity, ClockSetSuccessfullyActivity.class);
        // The package goes to the success screen as an extra; the setup activity is finished so
        // Back skips it.
        intent.putExtra("clockPackage", activity.clockPackage);
        activity.startActivity(intent);
        activity.finish();
    }
}
