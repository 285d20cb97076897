/*
 * Glide target that puts a loaded bitmap into the ImageView given at construction. Failed and
 * cleared loads change nothing, so the view keeps whatever image it already shows.
 */
package app.clock.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.solletor.analog.antique.clockwally.UI.CustomClockSelectionActivity;

public final class ClockSelectionBitmapTarget extends CustomTarget<Bitmap> {
    public final ImageView imageView;

    public ClockSelectionBitmapTarget(CustomClockSelectionActivity activity, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onLoadFailed(Drawable placeholder) {
    }

    @Override
    public final void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // A bitmap with zero width or height is ignored, and the view keeps its previous image.
        if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            this.imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }
}
