/*
 * A Paint subclass whose mode constructor turns on anti-aliasing and installs a PorterDuff
 * transfer mode.
 */
package app.graphics;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

public final class XfermodePaint extends Paint {

    public XfermodePaint() {
    }

    public XfermodePaint(int flags) {
        super(flags);
    }

    public XfermodePaint(PorterDuff.Mode mode) {
        super(ANTI_ALIAS_FLAG);

        setXfermode(new PorterDuffXfermode(mode));
    }

    /**
     * Locales passed here are dropped, leaving the paint's text locale as it was.
     */
    @Override
    public void setTextLocales(LocaleList locales) {
    }
}
