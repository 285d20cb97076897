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

/** Iterates over a list of maps and composes each entry as a component. */
public final class MapListContent implements so.p_2 {

    public final List items;

    public MapListContent(List items) {
        this.items = items;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        // Tests bit 0 of the flags and whether their low two bits are not 2; flags 2 take the
        // composer.D branch only if composer.r returns false.
        if (composer.r(((Integer) o2).intValue() & 1, (((Integer) o2).intValue() & 0x3) != 2)) {
            composer.I(-2143141915);
            // Iteration order is kept; an empty list renders nothing, a null list throws, and a
            // non-Map element throws ClassCastException.
            for (Iterator it = items.iterator(); it.hasNext(); ) {
                Map item = (Map) it.next();
                // Each entry gets a null modifier, changed 0 and a final argument of 2.
                ComponentRenderer.renderComponent(item, null, composer, 0, 2);
            }
            composer.E();
        } else {
            composer.D();
        }
        return f0_2.a;
    }
}
