/*
 * Glide target for the custom clock editor. It shows the loaded bitmap in the given ImageView and
 * stores it in the activity's backgroundBitmap, which CustomClockSaveTask later writes to a file.
 */
package app.clock.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.solletor.analog.antique.clockwally.UI.CustomClockEditActivity;

public final class CustomClockBitmapTarget extends CustomTarget<Bitmap> {
    public final CustomClockEditActivity activity;
    public final ImageView imageView;

    public CustomClockBitmapTarget(CustomClockEditActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void onLoadFailed(Drawable placeholder) {
    }

    @Override
    public final void onResourceReady(Bitmap resourceBitmap, Transition<? super Bitmap> transition) {
        // Zero-sized bitmaps are skipped, which leaves both the stored background and the shown
        // image unchanged.
        if (resourceBitmap.getWidth() > 0 && resourceBitmap.getHeight() > 0) {
            activity.backgroundBitmap = resourceBitmap;

            this.imageView.setImageBitmap(resourceBitmap);
        }
    }

    @Override
    public final void onLoadCleared(Drawable loadedDrawable) {
        // Once Glide clears the load, the activity stops pointing at the released bitmap. A save
        // after this finds backgroundBitmap null.
        this.activity.backgroundBitmap = null;
    }
}
