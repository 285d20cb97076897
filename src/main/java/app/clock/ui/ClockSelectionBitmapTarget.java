package app.clock.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.solletor.analog.antique.clockwally.UI.CustomClockSelectionActivity;

public final class ClockSelectionBitmapTarget extends ob.c_2 {
    public final ImageView imageView;

    public ClockSelectionBitmapTarget(CustomClockSelectionActivity activity, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void c(Drawable placeholder) {
    }

    @Override
    public final void d(Object resource, pb.c_2 transition) {
        Bitmap bitmap = (Bitmap) resource;
        // Zero-sized bitmaps are skipped; failed or cleared loads also leave the view showing what
        // it had.
        if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            this.imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public final void g(Drawable drawable) {
    }
}
