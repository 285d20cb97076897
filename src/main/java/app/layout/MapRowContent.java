/*
 * Captures a parameter map, a modifier and a changed mask, and replays
 * SimpleComponent.renderSimple with them each time it is invoked with a composer.
 */
package app.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.LinkedHashMap;

import co.f0_2;
import ec.c_2;

/** Re-invokes {@link SimpleComponent#renderSimple} with the captured arguments. */
public final class MapRowContent implements so.p_2 {

    public final LinkedHashMap params;
    public final Modifier modifier;
    public final int changed;

    public MapRowContent(LinkedHashMap params, Modifier modifier, int changed) {
        this.params = params;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // The Integer argument is cast but unused, so a null or non-Integer value throws.
        Composer composer = (Composer) o;
        ((Integer) o2).getClass();
        // Bit 0 is set on the captured mask before c_2.g; a captured 8 reaches c_2.g as 9.
        int changed = c_2.g(this.changed | 1);
        SimpleComponent.renderSimple(params, modifier, composer, changed);
        return f0_2.a;
    }
}
