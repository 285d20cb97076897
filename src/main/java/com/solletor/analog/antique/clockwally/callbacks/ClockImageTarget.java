/*
 * Glide target for ClockCardActivityNew: a delivered bitmap is shown in the given ImageView and
 * also stored in the activity's backgroundBitmap field.
 */
package com.solletor.analog.antique.clockwally.callbacks;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solletor.analog.antique.clockwally.UI.ClockCardActivityNew;

/**
 * Shows the theme's full image behind the card editor and keeps it for the save on Next.
 */
public final class ClockImageTarget extends CustomTarget<Bitmap> {
    public final ClockCardActivityNew activity;
    public final ImageView imageView;

    public ClockImageTarget(ClockCardActivityNew activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // A bitmap with a zero side is ignored, which leaves the previous image and stored bitmap
        // in place.
        if (resource.getWidth() > 0 && resource.getHeight() > 0) {
            activity.backgroundBitmap = resource;
            imageView.setImageBitmap(resource);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // Cleared because Glide may reuse the bitmap after it clears the load, so the save must
        // not read it afterwards.
        activity.backgroundBitmap = null;
    }
}
