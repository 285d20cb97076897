/*
 * Apply in the update dialog: writes the activity's current clock settings to preferences, swaps
 * the wallpaper folder's contents for the preview folder's, and only then notifies the running
 * wallpaper service and closes the dialog.
 */
package com.solletor.analog.antique.clockwally.listeners;

import android.app.Dialog;
import android.view.View;

import com.solletor.analog.antique.clockwally.Services.LiveGartaVoService;
import com.solletor.analog.antique.clockwally.UI.ActivityClockModify1;

import helpers.BitmapFiles;

/**
 * The wallpaper runs already: the clock is saved under the live keys, its files replace the
 * wallpaper folder, and the running wallpaper is told to reload.
 */
public final class UpdateDialogApplyListener implements View.OnClickListener {
    public final ActivityClockModify1 activity;
    public final Dialog dialog;

    public UpdateDialogApplyListener(ActivityClockModify1 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The package goes under selected_clocks; colours, position, size and text position go
        // under their own keys.
        activity.preferences.putClockPackage(activity.clockPackage, "selected_clocks");
        activity.preferences.putInt("textColor1", activity.textColor1);
        activity.preferences.putInt("textColor2", activity.textColor2);
        activity.preferences.putFloat("prefClockPosX", activity.clockPosX);
        activity.preferences.putFloat("prefClockPosY", activity.clockPosY);
        activity.preferences.putInt("prefSize", activity.clockSize);
        activity.preferences.putInt("textClockPosition", activity.textClockPosition);
        // The wallpaper folder is emptied first, so files of the old clock don't remain beside the
        // copied ones.
        BitmapFiles.clearDirectory(BitmapFiles.getWallpaperDirectory(activity));
        activity.copyDirectory(BitmapFiles.getPreviewDirectory(activity), BitmapFiles.getWallpaperDirectory(activity));
        // The service is told only after the copy, so a reload reads the new files.
        LiveGartaVoService.sendWallpaperChanged(activity);
        dialog.dismiss();
    }
}
