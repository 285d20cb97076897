/*
 * Implements the BitmapFiles progress calls for ActivityClockModify1 around its progressDialog
 * field: onStart opens it, onMessage relays each file name to it through the UI thread, and
 * onFinished closes and clears it. onFinished then marks the move hint as seen and, if the
 * background file exists in the preview folder, loads it with Glide into BackgroundImageTarget,
 * which redraws the preview.
 */
package com.solletor.analog.antique.clockwally.listeners;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solletor.analog.antique.clockwally.R;
import com.solletor.analog.antique.clockwally.UI.ActivityClockModify1;

import java.io.File;

import app.clock.ui.HideAnimationTask;
import helpers.BitmapFiles;
import helpers.HintPreferences;

/**
 * Follows the clock files' download: the "please wait" dialog while it runs; at the end the
 * dialog closes, the move hint shows the first time, and the clock shows over its background.
 */
public final class ClockLoadListener implements BitmapFiles.ProgressListener {
    public final ActivityClockModify1 activity;

    public ClockLoadListener(ActivityClockModify1 activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // The null check covers the case where no dialog was created.
        activity.showProgressDialog();
        if (activity.progressDialog != null) {
            activity.progressDialog.setMessage(activity.getString(R.string.please_wait));
        }
    }

    @Override
    public void onMessage(final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The text is posted from the worker thread, so by the time it runs the dialog may
                // be gone or the activity closing.
                if (activity.progressDialog != null && !activity.isFinishing()) {
                    activity.progressDialog.setMessage(message);
                }
            }
        });
    }

    @Override
    public void onFinished() {
        // A closing activity gets no dialog handling, hint or image load.
        if (activity.isFinishing()) {
            return;
        }
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            // Clearing the field makes a late onMessage find no dialog and do nothing.
            activity.progressDialog = null;
        }
        HintPreferences hints = HintPreferences.getInstance(activity);
        // The flag is written before the animation shows, so the hint appears on the first
        // finished load only; commit writes it synchronously.
        if (!hints.sharedPreferences.getBoolean("clock_move_hint", false)) {
            hints.sharedPreferences.edit().putBoolean("clock_move_hint", true).commit();
            activity.animationView.setVisibility(View.VISIBLE);
            // HideAnimationTask runs 2500 ms later with the animation view.
            activity.animationView.postDelayed(new HideAnimationTask(activity, activity.animationView), 2500);
        }
        File file = BitmapFiles.getFile(activity, activity.clockPackage.getClockBgImg(), true);
        if (file.exists()) {
            // Both caches are skipped, so a new file saved under the same name is read afresh.
            Glide.with(activity).asBitmap().load(file.getAbsolutePath()).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).into(new BackgroundImageTarget(activity));
        }
    }
}
