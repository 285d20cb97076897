/*
 * Forwards an audio underrun count to a PlaybackMetrics builder unchanged. Nothing is returned, so
 * calls cannot be chained.
 */
package app.playback;

import android.media.metrics.PlaybackMetrics;

/** Helper class that calls {@link PlaybackMetrics.Builder#setAudioUnderrunCount(int)}. */
public final class AudioUnderrunSetter {

  public static void applyAudioUnderrunCount(PlaybackMetrics.Builder metricsBuilder, int audioUnderrunCount) {
    metricsBuilder.setAudioUnderrunCount(audioUnderrunCount);
  }
}
