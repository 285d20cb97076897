/*
 * Forwards a dropped video frame count to a PlaybackMetrics builder. The int is passed unchanged
 * and nothing is returned.
 */
package app.playback;

import android.media.metrics.PlaybackMetrics;

/** Helper class that calls {@link PlaybackMetrics.Builder#setVideoFramesDropped(int)}. */
public final class VideoFramesDroppedSetter {

  public static void applyVideoFramesDropped(PlaybackMetrics.Builder metricsBuilder, int videoFramesDropped) {
    metricsBuilder.setVideoFramesDropped(videoFramesDropped);
  }
}
