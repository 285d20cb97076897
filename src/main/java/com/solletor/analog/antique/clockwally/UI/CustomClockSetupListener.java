package com.solletor.analog.antique.clockwally.UI;

import android.graphics.drawable.ColorDrawable;

import app.clock.ui.CustomSetupShowListener;
import app.clock.ui.CustomSetupCancelListener;
import app.clock.ui.CustomSetupDismissListener;

import com.solletor.analog.antique.clockwally.R;

/**
 * Shows an UpdateDialog on start and relays progress messages to it from the reporting thread.
 */
public final class CustomClockSetupListener implements utils.BitmapFiles.ProgressListener {
    public final CustomClockSetupActivity activity;

    public CustomClockSetupListener(CustomClockSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessage(String info) {
        CustomClockSetupActivity activity = this.activity;
        // Checked before posting and again on the UI thread, because the dialog or activity may
        // change before the post runs.
        if (activity.progressDialog == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                CustomClockSetupListener listener = CustomClockSetupListener.this;
                CustomClockSetupActivity activity = listener.activity;
                if (activity.progressDialog == null || activity.isFinishing()) {
                    return;
                }
                listener.activity.progressDialog.setMessageText(info);
            }
        });
    }

    @Override
    public final void onStart() {
        CustomClockSetupActivity activity = this.activity;
        activity.getString(R.string.please_wait);
        if (activity.isFinishing()) {
            return;
        }
        // Without a live referenced activity no dialog is created, and onMessage drops messages
        // while progressDialog is null.
        if (activity.activityRef == null || activity.activityRef.get() == null || activity.activityRef.get().isFinishing()) {
            return;
        }
        activity.progressDialog = new dialog.UpdateDialog(activity);
        // A transparent window background (color 0) lets only the dialog's own layout show.
        activity.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        activity.progressDialog.setOnShowListener(new CustomSetupShowListener(activity));
        activity.progressDialog.setOnCancelListener(new CustomSetupCancelListener(activity));
        activity.progressDialog.setOnDismissListener(new CustomSetupDismissListener(activity));
        activity.progressDialog.show();
    }
}
