/*
 * Sets a fixed player version string on a PlaybackMetrics builder and returns that builder for
 * further chained calls.
 */
package app.playback;

import android.media.metrics.PlaybackMetrics;

/** Helper class that calls {@link PlaybackMetrics.Builder#setPlayerVersion}. */
public final class PlayerVersionSetter {

  public static PlaybackMetrics.Builder applyPlayerVersion(
      PlaybackMetrics.Builder metricsBuilder) {
    return metricsBuilder.setPlayerVersion("2.18.1");
  }
}
