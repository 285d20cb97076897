/*
 * Glide target that hands a loaded bitmap to a wallpaper engine as its background and shows it in
 * the engine's service image view. Success, clear and failure each set the engine's imageLoading
 * flag back to false.
 */
package com.solletor.analog.antique.clockwally.Services;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class WallpaperBitmapTarget extends CustomTarget {
    public final LiveGartaVoService.GartaVoEngine engine;

    public WallpaperBitmapTarget(LiveGartaVoService.GartaVoEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        // A zero-sized bitmap is skipped, keeping the previous background; otherwise the view is
        // laid out to the service's full screen size and the engine's remembered hour, minute and
        // second are emptied.
        if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            engine.backgroundBitmap = bitmap;
            
            LiveGartaVoService service = engine.getService();
            
            service.backgroundImage.setImageBitmap(engine.backgroundBitmap);
            service.backgroundImage.layout(0, 0, service.screenWidth, service.screenHeight);
            
            engine.lastHour = "";
            engine.lastMinute = "";
            engine.lastSecond = "";
        }
        engine.imageLoading = false;
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        engine.imageLoading = false;
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        engine.imageLoading = false;
    }
}
