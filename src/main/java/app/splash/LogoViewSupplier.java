/*
 * Supplies a value chosen by kind. Kind 0 looks up the logo ImageView in the splash activity held
 * as source. Any other kind returns whatever the ValueHolder source reads.
 */
package app.splash;

import android.widget.ImageView;

import com.solletor.analog.antique.clockwally.R;
import com.zipoapps.premiumhelper.ui.splash.PHSplashActivity;

import function.Producer;
import reflect.PropertyRef;
import state.ValueHolder;

public final class LogoViewSupplier implements Producer {
  public final int kind;
  public final Object source;

  public LogoViewSupplier(Object source, int kind) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0: {
        PHSplashActivity activity = (PHSplashActivity) source;
        PropertyRef<Object>[] properties = PHSplashActivity.i;
        return (ImageView) activity.findViewById(R.id.ph_splash_logo_image);
      }
      default:
        final ValueHolder holder = (ValueHolder) source;
        // A source that is not a ValueHolder throws ClassCastException here.
        return holder.read();
    }
  }
}
