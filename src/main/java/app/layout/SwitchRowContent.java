/*
 * Captures a float size, an enabled flag, two long color values, a float width and a changed mask,
 * and replays TableBlock.renderSwitchRow with them on each invocation.
 */
package app.layout;

import androidx.compose.runtime.Composer;

import co.f0_2;
import ec.c_2;

/** Re-invokes {@link TableBlock#renderSwitchRow} with the captured styling. */
public final class SwitchRowContent implements so.p_2 {

    public final float size;
    public final boolean enabled;
    public final long color1;
    public final long color2;
    public final float width;
    public final int changed;

    public SwitchRowContent(float size, boolean enabled, long color1,
            long color2, float width, int changed) {
        this.size = size;
        this.enabled = enabled;
        this.color1 = color1;
        this.color2 = color2;
        this.width = width;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // Unboxing the Integer with intValue only fails on null or a non-Integer; the number
        // itself is discarded.
        Composer composer = (Composer) o;
        ((Integer) o2).intValue();
        // Bit 0 is set before c_2.g, so a captured 0 reaches it as 1.
        int changed = c_2.g(this.changed | 1);
        TableBlock.renderSwitchRow(size, enabled, color1, color2, width, composer, changed);
        return f0_2.a;
    }
}
