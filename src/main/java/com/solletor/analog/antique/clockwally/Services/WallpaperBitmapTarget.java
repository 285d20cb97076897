package com.solletor.analog.antique.clockwally.Services;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target that hands a loaded background to the wallpaper engine. Every outcome clears
 * imageLoading, whether the load succeeds, fails, is cleared or returns a zero-sized bitmap.
 */
public final class WallpaperBitmapTarget extends CustomTarget {
    public final LiveGartaVoService.GartaVoEngine state;

    public WallpaperBitmapTarget(LiveGartaVoService.GartaVoEngine state) {
        this.state = state;
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            state.backgroundBitmap = bitmap;
            
            LiveGartaVoService service = state.getService();
            Bitmap bg = state.backgroundBitmap;
            
            service.backgroundImage.setImageBitmap(bg);
            service.backgroundImage.layout(0, 0, service.screenWidth, service.screenHeight);
            
            // Blank strings cannot equal any real time value, so the cached hour, minute and
            // second no longer match after a new background is set.
            state.lastHour = "";
            state.lastMinute = "";
            state.lastSecond = "";
        }
        state.imageLoading = false;
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        state.imageLoading = false;
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        state.imageLoading = false;
    }
}
