/*
 * Acts as a listener event with an empty invoke and as a check on boxed Long values whose lower
 * bound depends on mode. Mode 1 accepts zero and above.
 */
package app.playback;

import com.yandex.div.internal.parser.ValueValidator;

import decoder.DecoderStats;
import util.ListenerList;

public final class ModeLongValidator implements ListenerList.Event, ValueValidator {
    public final int mode;

    public ModeLongValidator(int mode) {
        this.mode = mode;
    }

    @Override
    public void invoke(Object t) {
        // Listeners are not notified of this event.
    }

    @Override
    public boolean isValid(Object v) {
        long value = (Long) v;
        switch (mode) {
            case 1:
                return (value >= 0);
            default:
                // Every mode other than 1, including the 0 set by the two-argument constructor,
                // rejects zero and accepts only positive values.
                return (value > 0);
        }
    }

    public ModeLongValidator(
            MetricsRecorder.EventTime eventTime, DecoderStats stats) {
        mode = 0;
    }
}
