/*
 * Receives the bitmap Glide decodes from the background file and uses its arrival only as a
 * signal. After checking that the bitmap has a size and the activity is still alive, it asks the
 * activity to redraw the preview, then picks which clock view shows by the package's clock type.
 */
package com.solletor.analog.antique.clockwally.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solletor.analog.antique.clockwally.UI.ActivityClockModify1;

/**
 * The clock's background file has loaded: the preview is rebuilt and the clock of the package's
 * type is shown. The bitmap itself is not used.
 */
public final class BackgroundImageTarget extends CustomTarget<Bitmap> {
    public final ActivityClockModify1 activity;

    public BackgroundImageTarget(ActivityClockModify1 activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // An empty bitmap or a closing activity ends here, with no redraw.
        if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0 || activity.isFinishing()) {
            return;
        }
        activity.refreshClockPreview();
        // Type 1 shows the smart preview and hides the analog clock; type 0 shows the analog clock
        // with its date icon; any other type leaves visibility as it was.
        if (activity.clockPackage.getClockType() == 1) {
            activity.smartClockPreview.setVisibility(View.VISIBLE);
            activity.analogClock.setVisibility(View.INVISIBLE);
        } else if (activity.clockPackage.getClockType() == 0) {
            activity.dateIcon.setVisibility(View.VISIBLE);
            activity.analogClock.setVisibility(View.VISIBLE);
            activity.smartClockPreview.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Nothing keeps the bitmap, so there is nothing to release when Glide clears the load.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
