package app.playback;

import util.ListenerList;

/** Passes an event time with an int and a long value to a {@link MetricsRecorder}. */
public final class ParamInvoker implements ListenerList.Event {
  public final MetricsRecorder.EventTime listener;
  public final int intValue;
  public final long longValue;

  /**
   * otherValue is accepted but not stored, so it never reaches the recorder.
   */
  public ParamInvoker(
          MetricsRecorder.EventTime listener,
          int intValue,
          long longValue, long otherValue) {
    this.listener = listener;
    this.intValue = intValue;
    this.longValue = longValue;
  }

  @Override
  public final void invoke(Object t) {
      // Only the int and the first long go out as a bandwidth sample.
      long longValue = this.longValue;
      ((MetricsRecorder) t).onBandwidthSample(listener, intValue, longValue);
  }
}
