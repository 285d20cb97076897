/*
 * Chooses which splash controller to build for the current device, using the SDK level and the
 * manufacturer name.
 */
package app.splash;

import android.os.Build;

import com.zipoapps.premiumhelper.ui.splash.PHSplashActivity;

import function.Producer;
import reflect.PropertyRef;

public final class SplashVariantSupplier implements Producer {
  public final PHSplashActivity activity;

  public SplashVariantSupplier(PHSplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    PropertyRef<Object>[] properties = PHSplashActivity.i;
    final int sdkInt = Build.VERSION.SDK_INT;
    int isApi31Or32 = (sdkInt == 31 ? 1 : 0) | (sdkInt == 32 ? 1 : 0);
    boolean isXiaomi = "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    final PHSplashActivity host = activity;
    // The manufacturer match is checked first and overrides the SDK level, so a matching device on
    // level 34 still gets the compat controller.
    if (isXiaomi)
    {
      return new CompatSplashController(host);
    }
    // Otherwise, level 33 and above get the modern controller, 31 and 32 the compat one, and
    // anything below 31 the legacy one.
    if (sdkInt >= 33) {
      return new ModernSplashController(host);
    }
    if (isApi31Or32 != 0) {
      return new CompatSplashController(host);
    }
    return new LegacySplashController(host);
  }
}
