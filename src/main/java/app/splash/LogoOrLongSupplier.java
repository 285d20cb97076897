/*
 * Produces one of two unrelated values chosen by kind. Kind 0 treats source as the splash activity
 * and returns its logo ImageView. Any other kind treats source as an IntPair, packs both ints into
 * one long and wraps it in PackedIntPair.
 */
package app.splash;

import android.widget.ImageView;

import com.solletor.analog.antique.clockwally.R;
import com.zipoapps.premiumhelper.ui.splash.PHSplashActivity;

import function.Producer;
import unit.IntPair;
import unit.PackedIntPair;

public final class LogoOrLongSupplier implements Producer {
  public final int kind;
  public final Object source;

  public LogoOrLongSupplier(final Object source, final int kind) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0: {
        return (ImageView)((PHSplashActivity)this.source).findViewById(R.id.ph_splash_logo_image);
      }
      default: {
        // A source that does not match the cast for its kind throws ClassCastException.
        final IntPair pair = (IntPair)this.source;
        // First value in the high 32 bits, second in the low 32 bits
        final long packed = (long)pair.first << 32 | (long)pair.second & (long)4294967295L;
        // The mask matters when the second value is negative: first 1 and second −1 give
        // 0x00000001FFFFFFFF. Without the mask, the sign extension would fill the high half with
        // ones.
        return new PackedIntPair(packed);
      }
    }
  }
}
