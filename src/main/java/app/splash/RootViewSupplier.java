/*
 * Supplies a value chosen by kind. Kind 0 finds the root view in the splash activity held as
 * source. Any other kind returns what the ValueHolder source reads.
 */
package app.splash;

import com.solletor.analog.antique.clockwally.R;
import com.zipoapps.premiumhelper.ui.splash.PHSplashActivity;

import function.Producer;
import reflect.PropertyRef;
import state.ValueHolder;

public final class RootViewSupplier implements Producer {
  public final int kind;
  public final Object source;

  public RootViewSupplier(Object source, int kind) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0: {
        PHSplashActivity activity = (PHSplashActivity) source;
        PropertyRef<Object>[] properties = PHSplashActivity.i;
        // Returned as a plain View with no cast; null if the layout has no root id.
        return activity.findViewById(R.id.root);
      }
      default:
        final ValueHolder holder = (ValueHolder) source;
        // Non-zero kinds need a ValueHolder source, or the cast throws.
        return holder.read();
    }
  }
}
