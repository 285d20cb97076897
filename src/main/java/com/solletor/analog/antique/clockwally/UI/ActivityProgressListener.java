package com.solletor.analog.antique.clockwally.UI;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import app.clock.ui.ClockSetupShowListener;
import app.clock.ui.ClockSetupCancelListener;
import app.clock.ui.ClockSetupDismissListener;

import com.solletor.analog.antique.clockwally.R;

import dialogs.LoadingDialog;

import helpers.BitmapFiles;

/**
 * Shows the "please wait" dialog for a BitmapFiles task and forwards the task's progress messages
 * into it.
 */
public final class ActivityProgressListener implements BitmapFiles.ProgressListener {

    public final ActivityAntiqeAndAnalogClockSetup activity;
    public ActivityProgressListener(ActivityAntiqeAndAnalogClockSetup activity){
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        final String message = activity.getString(R.string.please_wait);
        // The dialog is shown only when neither the activity nor the weakly referenced one is
        // finishing. Otherwise progressDialog stays unset, and onMessage then does nothing.
        if (!activity.isFinishing() && activity.activityWeakReference != null && activity.activityWeakReference.get() != null && !activity.activityWeakReference.get().isFinishing()) {
            activity.progressDialog = new LoadingDialog(activity);
            activity.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            activity.progressDialog.setMessage(message);
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.setOnShowListener(new ClockSetupShowListener(activity));
            activity.progressDialog.setOnCancelListener(new ClockSetupCancelListener(activity));
            activity.progressDialog.setOnDismissListener(new ClockSetupDismissListener(activity));

            activity.progressDialog.show();

        }
    }

    @Override
    public final void onMessage(final String message) {
        if (activity.progressDialog != null && !activity.isFinishing()) {
            // Messages are posted to the UI thread. The check is repeated inside because the
            // dialog or activity state can change before the runnable runs.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.progressDialog != null && !activity.isFinishing()) {
                        activity.progressDialog.setMessage(message);
                    }
                }
            });
        }
    }

    /**
     * The download is over: the dialog closes (with the move hint the first time) and the clock
     * shows over its background.
     */
    @Override
    public final void onFinished() {
        activity.showMoveHint();
        activity.loadBackgroundImage();
    }
}
