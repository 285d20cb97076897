/*
 * Wraps a content lambda so that, when invoked with a composer and an Integer flag word, it either
 * runs the content or calls composer.D instead.
 */
package app.layout;

import androidx.compose.runtime.Composer;

import co.f0_2;

/** Invokes the supplied content lambda with fixed default arguments. */
public final class ContentInvoker implements so.p_2 {

    public final w0.d_2 content;

    public ContentInvoker(w0.d_2 content) {
        this.content = content;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        // composer.r gets bit 0 of the flags and whether the low two bits differ from 2; flags 2
        // give 0 and false, flags 3 give 1 and true.
        if (composer.r(((Integer) o2).intValue() & 0x1, (((Integer) o2).intValue() & 0x3) != 0x2)) {
            // The content receives the same composer and a changed value of 0.
            content.invoke(composer, 0);
        } else {
            composer.D();
        }
        return f0_2.a;
    }
}
