/*
 * Renders a captured map through ComponentRenderer.renderComponent when the Composer allows it,
 * passing null as the second argument.
 */
package app.compose;

import androidx.compose.runtime.Composer;

import common.VoidResult;

import app.layout.ComponentRenderer;

import java.util.Map;

public final class MapContent implements functions.BinaryFunction {

    public final Map map;

    public MapContent(Map map) {
        this.map = map;
    }

    public Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        int changed = ((Integer) second).intValue();

        // Example: changed 3 gives r(1, true), while changed 2 gives r(0, false). When r returns
        // false, composer.D runs instead of rendering.
        if (composer.r(changed & 1, (changed & 3) != 2)) {
            ComponentRenderer.renderComponent(this.map, null, composer, 0, 2);
        } else {
            composer.D();
        }

        return VoidResult.INSTANCE;
    }
}
