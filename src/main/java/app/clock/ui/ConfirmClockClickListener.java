/*
 * Commits a clock built in the digital editor. It saves the package, position and size to
 * clockPreferences, then empties the wallpaper directory and copies the preview directory into it.
 * It then calls LiveGartaVoService.sendWallpaperChanged, closes the dialog, and replaces the
 * editor with the success screen. The order matters: preferences and files are written before the
 * service is signalled.
 */
package app.clock.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.Services.LiveGartaVoService;
import com.solletor.analog.antique.clockwally.UI.ClockSetSuccessfullyActivity;
import com.solletor.analog.antique.clockwally.UI.DigitalClockEditorActivity;

import helpers.BitmapFiles;

public final class ConfirmClockClickListener implements View.OnClickListener {

    public final DigitalClockEditorActivity activity;
    public final ClockPackage clockPackage;
    public final Dialog dialog;

    public ConfirmClockClickListener(DigitalClockEditorActivity activity, ClockPackage clockPackage, Dialog dialog) {
        this.activity = activity;
        this.clockPackage = clockPackage;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        activity.clockPreferences.putClockPackage(this.clockPackage, "selected_clocks");
        activity.clockPreferences.putFloat("prefClockPosX", activity.clockPosX);
        activity.clockPreferences.putFloat("prefClockPosY", activity.clockPosY);
        activity.clockPreferences.putInt("prefSize", activity.clockSize);
        // The wallpaper directory is cleared first, so only files from this copy are left in it.
        BitmapFiles.clearDirectory(BitmapFiles.getWallpaperDirectory(activity));
        activity.copyClockFiles(BitmapFiles.getPreviewDirectory(activity), BitmapFiles.getWallpaperDirectory(activity));
        LiveGartaVoService.sendWallpaperChanged(activity);
        // The dialog is dismissed before the activity finishes, so its window is not left attached
        // to a finished activity.
        this.dialog.dismiss();
        Intent intent = new Intent(this.activity, ClockSetSuccessfullyActivity.class);
        // putExtra only takes a Serializable or Parcelable value here, so ClockPackage must be one
        // of them.
        intent.putExtra("clockPackage", this.clockPackage);
        activity.startActivity(intent);
        // Finishing the editor means Back from the success screen does not return to it.
        activity.finish();
    }
}
