/*
 * Looks up the splash title TextView in the held activity each time it is invoked.
 */
package app.splash;

import android.widget.TextView;

import com.solletor.analog.antique.clockwally.R;
import com.zipoapps.premiumhelper.ui.splash.PHSplashActivity;

import function.Producer;

public final class TitleTextSupplier implements Producer {
  public final PHSplashActivity activity;

  public TitleTextSupplier(PHSplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    // No caching: each call repeats the lookup, which gives null when the layout lacks that id.
    return (TextView)activity.findViewById(R.id.ph_splash_title_text);
  }
}
