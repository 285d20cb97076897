/*
 * One class serves two callbacks, chosen by kind at construction. Kind 0 treats first and second
 * as a map and a modifier for MapPanel.render. Any other kind treats first as a content lambda and
 * passes second to it as its argument.
 */
package app.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.LinkedHashMap;

import co.f0_2;
import ec.c_2;

/**
 * Re-invokes {@link MapPanel#render} or the captured content lambda,
 * selected by {@code kind}.
 */
public final class SwitchedComposable implements so.p_2 {

    public final int kind;
    public final Object first;
    public final Object second;
    public final int changed;

    /**
     * Arguments arrive in the order first, changed, kind, second, which differs from the field
     * order.
     */
    public SwitchedComposable(Object first, int changed, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (kind) {
        case 0: {
            // first and second must be a LinkedHashMap and a Modifier here, or the casts throw
            // ClassCastException.
            LinkedHashMap items = (LinkedHashMap) first;
            Modifier modifier = (Modifier) second;
            Composer composer = (Composer) o;
            ((Integer) o2).getClass();
            int mask = changed | 1;
            // Bit 0 is set before c_2.g; a captured 6 reaches it as 7.
            mask = c_2.g(mask);
            MapPanel.render(items, modifier, composer, mask);
            return f0_2.a;
        }
        default: {
            w0.d_2 content = (w0.d_2) first;
            Composer composer = (Composer) o;
            ((Integer) o2).intValue();
            // Here bit 0 is set on the result of c_2.g rather than before it, so a captured 6
            // gives c_2.g(6) | 1.
            int mask = c_2.g(changed) | 0x1;
            content.b(second, composer, mask);
            return f0_2.a;
        }}
    }
}
