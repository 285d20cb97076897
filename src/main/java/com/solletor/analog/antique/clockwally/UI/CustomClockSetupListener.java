/*
 * Progress listener that ties a BitmapFiles download to the progressDialog field of
 * CustomClockSetupActivity. onStart creates the dialog, attaches its show, cancel and dismiss
 * listeners and shows it; onMessage posts text updates to it; onFinished dismisses it, rebuilds
 * the preview and reveals the view that matches the clock type. Each callback first returns early
 * if the activity is finishing.
 */
package com.solletor.analog.antique.clockwally.UI;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.clock.ui.CustomSetupShowListener;
import app.clock.ui.CustomSetupCancelListener;
import app.clock.ui.CustomSetupDismissListener;

import com.solletor.analog.antique.clockwally.R;

import dialogs.LoadingDialog;
import helpers.BitmapFiles;

/**
 * Shows a LoadingDialog on start, relays progress messages to it from the reporting thread, and
 * closes it and shows the clock when the download ends.
 */
public final class CustomClockSetupListener implements BitmapFiles.ProgressListener {
    public final CustomClockSetupActivity activity;

    public CustomClockSetupListener(CustomClockSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessage(String info) {
        // Checked on the calling thread so no useless work is posted, and again inside the
        // Runnable because the dialog or activity may change before it runs.
        if (activity.progressDialog == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (activity.progressDialog == null || activity.isFinishing()) {
                    return;
                }
                activity.progressDialog.setMessage(info);
            }
        });
    }

    @Override
    public final void onStart() {
        activity.getString(R.string.please_wait);
        if (activity.isFinishing()) {
            return;
        }
        // The activity's weak reference must still hold a live activity; otherwise no dialog is
        // created and progressDialog is left as it was.
        if (activity.activityRef == null || activity.activityRef.get() == null || activity.activityRef.get().isFinishing()) {
            return;
        }
        activity.progressDialog = new LoadingDialog(activity);
        activity.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.progressDialog.setOnShowListener(new CustomSetupShowListener(activity));
        activity.progressDialog.setOnCancelListener(new CustomSetupCancelListener(activity));
        activity.progressDialog.setOnDismissListener(new CustomSetupDismissListener(activity));
        activity.progressDialog.show();
    }

    @Override
    public final void onFinished() {
        if (activity.isFinishing()) {
            return;
        }
        // Only a dialog that is actually showing is dismissed.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.updateClockPreview();
        // Type 1 reveals smartClockPreview and type 0 reveals clockView; any other type leaves
        // both as they were.
        if (activity.clockPackage.getClockType() == 1) {
            activity.smartClockPreview.setVisibility(View.VISIBLE);
        } else if (activity.clockPackage.getClockType() == 0) {
            activity.clockView.setVisibility(View.VISIBLE);
        }
    }
}
