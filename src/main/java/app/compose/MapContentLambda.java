/*
 * Replays ContentComposables.MapSection with the captured entries, modifier and change flags each
 * time the Composer invokes it. The second argument is ignored.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import common.VoidResult;

import java.util.LinkedHashMap;

import data.ClockRepository;

public final class MapContentLambda implements functions.BinaryFunction {

    public final LinkedHashMap entries;
    public final Modifier modifier;
    public final int changed;


    public MapContentLambda(LinkedHashMap entries, Modifier modifier, int changed) {
        this.entries = entries;
        this.modifier = modifier;
        this.changed = changed;
    }

    public Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        // OR-ing 1 forces the low bit on before updateChangedFlags, so a stored 4 is passed as 5
        // and a stored 5 is passed unchanged.
        ContentComposables.MapSection(this.entries, this.modifier, composer, ClockRepository.updateChangedFlags(this.changed | 1));
        return VoidResult.INSTANCE;
    }
}
