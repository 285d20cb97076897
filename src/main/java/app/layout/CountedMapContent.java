/*
 * Captures a parameter map, a modifier and a count, and replays ComponentRenderer.renderComponent
 * with them whenever it is invoked with a composer.
 */
package app.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.Map;

import co.f0_2;
import ec.c_2;

/** Composes the given map content. */
public final class CountedMapContent implements so.p_2 {

    public final Map params;
    public final Modifier modifier;
    public final int count;

    /**
     * Parameter order differs from field order: the leading int is discarded, and count, modifier
     * and params follow.
     */
    public CountedMapContent(int dummy, int count, Modifier modifier, Map params) {
        this.params = params;
        this.modifier = modifier;
        this.count = count;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        ((Integer) o2).getClass();
        int changed = c_2.g(1);
        // count goes last, after the changed value c_2.g(1); the Integer argument's value is not
        // used.
        ComponentRenderer.renderComponent(params, modifier, composer, changed, count);
        return f0_2.a;
    }
}
