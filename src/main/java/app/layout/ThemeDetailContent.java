/*
 * When the composer check passes, combines state.params with a map read from the composer and
 * renders the result through ComponentRenderer.renderComponent; otherwise it calls composer.D.
 */
package app.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.Map;

import co.f0_2;

/**
 * Composes the parameters of {@code state} merged with the map provided
 * by {@link gi.g_2#a}.
 */
public final class ThemeDetailContent implements so.p_2 {

    public final LayoutState state;

    public ThemeDetailContent(LayoutState state) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        if (composer.r(((Integer) o2).intValue() & 1, (((Integer) o2).intValue() & 0x3) != 2)) {
            // The second map comes from composer.l on gi.g_2.a and is cast to Map; eo.i0_2.q
            // receives state.params first.
            Map merged = eo.i0_2.q(state.params, (Map) composer.l(gi.g_2.a));
            // Rendering uses Modifier.a_2.b, changed 0 and a final argument of 0.
            ComponentRenderer.renderComponent(merged, Modifier.a_2.b, composer, 0, 0);
        } else {
            composer.D();
        }
        return f0_2.a;
    }
}
