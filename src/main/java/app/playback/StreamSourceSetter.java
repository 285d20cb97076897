/*
 * Forwards a stream source int to a PlaybackMetrics builder unchanged. The builder is not returned
 * to the caller.
 */
package app.playback;

import android.media.metrics.PlaybackMetrics;

/** Helper class that calls {@link PlaybackMetrics.Builder#setStreamSource(int)}. */
public final class StreamSourceSetter {

  public static void applyStreamSource(PlaybackMetrics.Builder metricsBuilder, int streamSource) {
    metricsBuilder.setStreamSource(streamSource);
  }
}
