/*
 * Stores a card's styling and replays TableBlock.renderCard on each invocation with the composer.
 * The styling is a color set, a style, two long color values, elevation, border width, corner
 * radius and a modifier. All of them are passed unchanged and in the same order.
 */
package app.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import i0.z0_2;

import co.f0_2;
import ec.c_2;

/** Re-invokes {@link TableBlock#renderCard} with the captured styling. */
public final class ColorCardContent implements so.p_2 {

    public final z0_2 colors;
    public final int style;
    public final long backgroundColor;
    public final long contentColor;
    public final float elevation;
    public final float borderWidth;
    public final float radius;
    public final Modifier modifier;

    /**
     * The final int argument is discarded; every other argument is kept as given.
     */
    public ColorCardContent(z0_2 colors, int style, long backgroundColor,
            long contentColor, float elevation, float borderWidth,
            float radius, Modifier modifier, int dummy) {
        this.colors = colors;
        this.style = style;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.borderWidth = borderWidth;
        this.radius = radius;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // The second argument is only cast to Integer, so null or another type throws; its numeric
        // value never reaches renderCard.
        Composer composer = (Composer) o;
        ((Integer) o2).getClass();
        // The changed value always comes from c_2.g applied to the constant 1, not from any
        // captured field.
        int changed = c_2.g(1);
        TableBlock.renderCard(colors, style, backgroundColor, contentColor, elevation,
                borderWidth, radius, modifier, composer, changed);
        return f0_2.a;
    }
}
