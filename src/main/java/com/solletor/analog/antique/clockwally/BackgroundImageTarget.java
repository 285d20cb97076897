/*
 * Glide delivers the decoded bitmap here on the main thread, and it is placed in the
 * DemoClockModify screen's backgroundView.
 */
package com.solletor.analog.antique.clockwally;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** Shows the loaded background image behind the demo clock. */
public final class BackgroundImageTarget extends CustomTarget<Bitmap> {
    public final DemoClockModify activity;

    public BackgroundImageTarget(DemoClockModify activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // A load can finish after the user has left. Skipping a finishing screen avoids setting a
        // bitmap on views that are about to be torn down.
        if (!activity.isFinishing()) {
            activity.backgroundView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
