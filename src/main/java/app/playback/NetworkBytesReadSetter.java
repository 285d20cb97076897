/*
 * Forwards a count of network bytes read to a PlaybackMetrics builder unchanged. Nothing is
 * returned.
 */
package app.playback;

import android.media.metrics.PlaybackMetrics;

/** Helper class that calls {@link PlaybackMetrics.Builder#setNetworkBytesRead(long)}. */
public final class NetworkBytesReadSetter {

  public static void applyNetworkBytesRead(PlaybackMetrics.Builder metricsBuilder, long networkBytesRead) {
    metricsBuilder.setNetworkBytesRead(networkBytesRead);
  }
}
