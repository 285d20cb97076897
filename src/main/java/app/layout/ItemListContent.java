/*
 * When the composer check passes, renders each map in a captured list through
 * ComponentRenderer.renderComponent, bracketed by composer.I and composer.E; otherwise calls
 * composer.D.
 */
package app.layout;

import androidx.compose.runtime.Composer;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import co.f0_2;

/** Composes every item of a list of maps. */
public final class ItemListContent implements so.p_2 {

    public final List items;

    public ItemListContent(List items) {
        this.items = items;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        // Same flag test as the other content wrappers: bit 0, and whether the low two bits are
        // not 2.
        if (composer.r(((Integer) o2).intValue() & 1, (((Integer) o2).intValue() & 0x3) != 2)) {
            composer.I(1400140039);
            // Items render in iteration order; an empty list makes no calls, a null list throws,
            // and a non-Map element throws ClassCastException.
            for (Iterator it = items.iterator(); it.hasNext(); ) {
                Map item = (Map) it.next();
                // Each item gets a null modifier, changed 0 and a final argument of 2.
                ComponentRenderer.renderComponent(item, null, composer, 0, 2);
            }
            composer.E();
        } else {
            composer.D();
        }
        return f0_2.a;
    }
}
