/*
 * Captures a callback and a content lambda so that each invocation with a composer replays
 * CallbackBlock.render with both and a fixed changed value.
 */
package app.layout;

import androidx.compose.runtime.Composer;

import co.f0_2;
import ec.c_2;

/** Re-invokes {@link CallbackBlock#render} with the captured callback and content. */
public final class CallbackContent implements so.p_2 {

    public final so.l_2 callback;
    public final w0.d_2 content;

    public CallbackContent(so.l_2 callback, w0.d_2 content, int dummy) {
        this.callback = callback;
        this.content = content;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // The Integer argument is cast but its value is never read, so a null or non-Integer
        // second argument throws before rendering.
        Composer composer = (Composer) o;
        ((Integer) o2).getClass();
        // c_2.g receives the constant 0x31 on every call, whatever the captured fields hold.
        int changed = c_2.g(0x31);
        CallbackBlock.render(callback, content, composer, changed);
        return f0_2.a;
    }
}
