/*
 * Adapts a call with a Composer into a call of ContentComposables.Indicator, replaying the
 * indicator state, sizes, five paint specs and modifier captured at construction. The instance
 * keeps no mutable state, so it can be invoked again with the same arguments.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import common.VoidResult;

import data.ClockRepository;

import drawing.PaintSpec;

public final class IndicatorContentLambda implements functions.BinaryFunction {

    public final IndicatorState state;

    public final float width;
    public final float padding;
    public final float height;
    public final PaintSpec background;
    public final PaintSpec foreground;
    public final PaintSpec highlight;
    public final PaintSpec shadow;
    public final PaintSpec outline;
    public final Modifier modifier;

    public IndicatorContentLambda(IndicatorState state, float width, float height, float padding, PaintSpec background, PaintSpec foreground, PaintSpec highlight, PaintSpec shadow, PaintSpec outline, Modifier modifier, int changed) {
        this.state = state;
        this.width = width;
        this.height = height;
        this.padding = padding;
        this.background = background;
        this.foreground = foreground;
        this.highlight = highlight;
        this.shadow = shadow;
        this.outline = outline;
        this.modifier = modifier;
    }

    public Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        // Arguments follow the constructor's width, height, padding order rather than the field
        // order. The flags come from a fixed constant passed through
        // ClockRepository.updateChangedFlags, and the second argument is not read.
        ContentComposables.Indicator(this.state, this.width, this.height, this.padding, this.background, this.foreground, this.highlight, this.shadow, this.outline, this.modifier, composer, ClockRepository.updateChangedFlags(115040257));
        return VoidResult.INSTANCE;
    }
}
