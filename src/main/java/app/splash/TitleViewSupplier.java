/*
 * Returns the splash title TextView from the held activity, looked up each time it is invoked.
 */
package app.splash;

import android.widget.TextView;

import com.solletor.analog.antique.clockwally.R;
import com.zipoapps.premiumhelper.ui.splash.PHSplashActivity;

import function.Producer;
import reflect.PropertyRef;

public final class TitleViewSupplier implements Producer {
  public final PHSplashActivity activity;

  public TitleViewSupplier(PHSplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    PropertyRef<Object>[] properties = PHSplashActivity.i;
    // Same lookup and id as TitleTextSupplier; null when the layout lacks that view.
    return (TextView) activity.findViewById(R.id.ph_splash_title_text);
  }
}
