/*
 * Acts as a listener event with an empty invoke and as a check that a boxed Long is zero or
 * greater, for every kind. The four-argument constructor ignores its arguments and sets kind to 0.
 */
package app.playback;

import com.yandex.div.internal.parser.ValueValidator;

import util.ListenerList;

public final class LongRangeValidator implements ListenerList.Event, ValueValidator {
  public final int kind;

  public LongRangeValidator(int kind) {
    this.kind = kind;
  }

  @Override
  public void invoke(Object t) {
    // Listeners are not notified of this event.
  }

  @Override
  public boolean isValid(Object v) {
    long value = (Long) v;
    switch (kind) {
      case 1:
        return ((value >= 0));
      default:
        return ((value >= 0));
    }
  }

  public LongRangeValidator(
      MetricsRecorder.EventTime eventTime, int count, long firstValue, long secondValue) {
    kind = 0;
  }
}
