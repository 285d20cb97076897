/*
 * Forwards a played video frame count to a PlaybackMetrics builder. The int is passed unchanged
 * and nothing is returned.
 */
package app.playback;

import android.media.metrics.PlaybackMetrics;

/** Helper class that calls {@link PlaybackMetrics.Builder#setVideoFramesPlayed(int)}. */
public final class VideoFramesPlayedSetter {

  public static void applyVideoFramesPlayed(PlaybackMetrics.Builder metricsBuilder, int videoFramesPlayed) {
    metricsBuilder.setVideoFramesPlayed(videoFramesPlayed);
  }
}
