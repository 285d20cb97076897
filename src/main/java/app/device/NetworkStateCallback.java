package app.device;

import android.net.ConnectivityManager;
import android.net.Network;

import java.util.HashSet;
import java.util.Set;

/**
 * Writes connectivity changes into the monitor's connected flag. Unavailability clears it, and so
 * does the loss of the last available network.
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    public final NetworkMonitor monitor;
    public final Set<Network> available = new HashSet<>();

    public NetworkStateCallback(NetworkMonitor monitor) {
        super();
        this.monitor = monitor;
    }

    @Override
    final public void onAvailable(Network network) {
        available.add(network);
        this.monitor.connected = true;
    }

    @Override
    final public void onLost(Network network) {
        available.remove(network);
        this.monitor.connected = !available.isEmpty();
    }

    @Override
    final public void onUnavailable() {
        this.monitor.connected = false;
    }

}
