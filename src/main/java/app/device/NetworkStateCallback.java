package app.device;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Writes connectivity changes into the monitor's connected flag. Loss and unavailability both
 * clear it.
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    public final NetworkMonitor monitor;

    public NetworkStateCallback(NetworkMonitor monitor) {
        super();
        this.monitor = monitor;
    }

    @Override
    final public void onAvailable(Network network) {
        this.monitor.connected = true;
    }

    @Override
    final public void onLost(Network network) {
        this.monitor.connected = false;
    }

    @Override
    final public void onUnavailable() {
        this.monitor.connected = false;
    }

}
