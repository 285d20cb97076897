package app.playback;

import player.PlaybackState;
import util.ListenerList;

/** Passes an int value from a position change to a {@link MetricsRecorder}. */
public final class IntInvoker implements ListenerList.Event {
  public final int channel;

    /**
     * Only channel is kept; the event time and both positions are neither stored nor passed on.
     */
    public IntInvoker(
            MetricsRecorder.EventTime eventTime,
            int channel,
            PlaybackState.Position oldPosition,
            PlaybackState.Position newPosition) {
        this.channel = channel;
    }

    @Override
  public final void invoke(Object t) {
      // Throws ClassCastException unless the listener is a MetricsRecorder.
      MetricsRecorder recorder = (MetricsRecorder) t;
      recorder.onPositionChanged(channel);
  }
}
