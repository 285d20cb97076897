/*
 * Runs from the dialog's apply button. It copies the edited colours, position, size and layout
 * index from DemoClockModify into prefs, notifies LiveGartaVoService, then closes the dialog.
 */
package com.solletor.analog.antique.clockwally;

import android.app.Dialog;
import android.view.View;

import com.solletor.analog.antique.clockwally.Services.LiveGartaVoService;

/** The wallpaper runs already: the place and size are saved under the live keys and it reloads. */
public final class DialogApplyClickListener implements View.OnClickListener {
    public final DemoClockModify activity;
    public final Dialog dialog;

    public DialogApplyClickListener(DemoClockModify activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.prefs.putInt("textColor1", activity.textColor1);
        activity.prefs.putInt("textColor2", activity.textColor2);
        activity.prefs.putFloat("prefClockPosX", activity.clockPosX);
        activity.prefs.putFloat("prefClockPosY", activity.clockPosY);
        activity.prefs.putInt("prefSize", activity.clockSize);
        activity.prefs.putInt("textClockPosition", activity.textClockPosition);
        // The notice goes out only after all six values are written, so this order of steps must
        // be kept.
        LiveGartaVoService.sendWallpaperChanged(activity);
        dialog.dismiss();
    }
}
