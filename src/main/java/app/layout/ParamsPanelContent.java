/*
 * Captures a LayoutState, a parameter map, a modifier, an action callback and a changed mask, and
 * replays ComponentRenderer.renderLayout with them in that order whenever it is invoked with a
 * composer.
 */
package app.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.Map;

import co.f0_2;
import ec.c_2;

/** Re-invokes {@link ComponentRenderer#renderLayout} with the captured arguments. */
public final class ParamsPanelContent implements so.p_2 {

    public final LayoutState state;
    public final Map params;
    public final Modifier modifier;
    public final so.l_2 onAction;
    public final int changed;

    public ParamsPanelContent(LayoutState state, Map params, Modifier modifier, so.l_2 onAction, int changed) {
        this.state = state;
        this.params = params;
        this.modifier = modifier;
        this.onAction = onAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // The Integer argument is cast but its value is ignored, so null or another type throws.
        Composer composer = (Composer) o;
        ((Integer) o2).getClass();
        // The captured mask gets bit 0 set before c_2.g; a captured 8 becomes 9.
        int changed = c_2.g(this.changed | 1);
        ComponentRenderer.renderLayout(state, params, modifier, onAction, composer, changed);
        return f0_2.a;
    }
}
