/*
 * Captures an item map, a modifier and a changed mask, and replays MapBlock.render with them
 * whenever it is invoked with a composer.
 */
package app.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.LinkedHashMap;

import co.f0_2;
import ec.c_2;

/** Re-invokes {@link MapBlock#render} with the captured arguments. */
public final class MapContent implements so.p_2 {

    public final LinkedHashMap items;
    public final Modifier modifier;
    public final int changed;

    public MapContent(LinkedHashMap items, Modifier modifier, int changed) {
        this.items = items;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // The Integer argument is only cast, so null or another type throws; its value is ignored.
        Composer composer = (Composer) o;
        ((Integer) o2).getClass();
        // The captured mask gains bit 0 before c_2.g; a captured 0 becomes 1.
        int $changed = c_2.g(changed | 1);
        MapBlock.render(items, modifier, composer, $changed);
        return f0_2.a;
    }
}
