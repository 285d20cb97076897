/*
 * Looks up the splash progress bar in the held activity each time it is invoked.
 */
package app.splash;

import android.widget.ProgressBar;

import com.solletor.analog.antique.clockwally.R;
import com.zipoapps.premiumhelper.ui.splash.PHSplashActivity;

import function.Producer;

public final class ProgressViewSupplier implements Producer {
  public final PHSplashActivity activity;

  public ProgressViewSupplier(PHSplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    // No caching: each call repeats the lookup, and findViewById gives null if the current layout
    // has no view with that id.
    return (ProgressBar)activity.findViewById(R.id.ph_splash_progress);
  }
}
