package app.playback;

import android.media.metrics.NetworkEvent;

/** Helper class to instantiate {@link NetworkEvent.Builder}. */
public final class NetworkEventBuilderFactory {

  /**
   * Returns a new builder on each call; NetworkEvent needs API 31.
   */
  public static NetworkEvent.Builder newNetworkEventBuilder() {
    return new NetworkEvent.Builder();
  }
}
