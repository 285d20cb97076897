/*
 * Forwards a network transfer duration in milliseconds to a PlaybackMetrics builder. The long
 * value is passed unchanged and the builder is not returned.
 */
package app.playback;

import android.media.metrics.PlaybackMetrics;

/** Helper class that calls {@link PlaybackMetrics.Builder#setNetworkTransferDurationMillis(long)}. */
public final class NetworkTransferDurationSetter {

  public static void applyNetworkTransferDuration(PlaybackMetrics.Builder metricsBuilder, long networkTransferDurationMillis) {
    metricsBuilder.setNetworkTransferDurationMillis(networkTransferDurationMillis);
  }
}
