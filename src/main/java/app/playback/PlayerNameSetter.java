/*
 * Sets a fixed player name string on a PlaybackMetrics builder and returns that builder so calls
 * can be chained.
 */
package app.playback;

import android.media.metrics.PlaybackMetrics;

/** Helper class that calls {@link PlaybackMetrics.Builder#setPlayerName(String)}. */
public final class PlayerNameSetter {

  public static PlaybackMetrics.Builder applyPlayerName(PlaybackMetrics.Builder metricsBuilder) {
    return metricsBuilder.setPlayerName("ExoPlayerLib");
  }
}
