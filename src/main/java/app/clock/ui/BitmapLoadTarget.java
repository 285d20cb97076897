/*
 * Glide target that acts only once a bitmap with nonzero width and height has loaded. It then
 * calls the activity's updateClockPreview and picks which preview view to show from the clock
 * package's type. Views are changed only for types 0 and 1.
 */
package app.clock.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.solletor.analog.antique.clockwally.UI.CustomClockSetupActivity;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class BitmapLoadTarget extends CustomTarget<Bitmap> {

    public final CustomClockSetupActivity activity;

    public BitmapLoadTarget(CustomClockSetupActivity activity) {
        this.activity = activity;
    }

    /**
     * This target never stores the bitmap, so nothing needs to be dropped when Glide clears it.
     */
    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> imageTransition) {
        // A bitmap with zero width or height skips both the preview refresh and every visibility
        // change.
        if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            activity.updateClockPreview();
            // Type 1 shows smartClockPreview over a hidden clockView, and type 0 does the reverse
            // and also shows visibleButton. Any other type only gets the refresh.
            if (activity.clockPackage.getClockType() == 1) {
                activity.smartClockPreview.setVisibility(View.VISIBLE);
                activity.clockView.setVisibility(View.INVISIBLE);
            } else if (activity.clockPackage.getClockType() == 0) {
                activity.visibleButton.setVisibility(View.VISIBLE);
                activity.clockView.setVisibility(View.VISIBLE);
                activity.smartClockPreview.setVisibility(View.INVISIBLE);
            }
        }
    }
}
