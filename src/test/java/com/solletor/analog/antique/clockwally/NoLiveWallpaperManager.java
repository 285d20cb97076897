package com.solletor.analog.antique.clockwally;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test shadow: Robolectric 4.18.1's own WallpaperManager shadow cannot load on SDK 35 (it names the
 * SDK 36 class WallpaperDescription). This one stands in for it: no live wallpaper is set, so
 * whether this app's wallpaper runs rests on LiveGartaVoService.instance.
 */
@Implements(WallpaperManager.class)
public class NoLiveWallpaperManager {

    @Implementation
    protected static WallpaperManager getInstance(Context context) {
        return ReflectionHelpers.callConstructor(WallpaperManager.class);
    }

    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        return null;
    }
}
