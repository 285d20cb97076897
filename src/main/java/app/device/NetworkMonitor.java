package app.device;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

/**
 * NetworkMonitor to monitor the Device Network connectivity
 * Got to know about the Networkinfo each time it's changed
 */
public final class NetworkMonitor {

    /**
     * Boolean value to hold the Network connectivity
     */
    public boolean connected;

    /**
     * NetworkListener which helps in getting the status of Network
     */
    public NetworkStateCallback callback=null;

    /**
     * Network Initializer of the App
     * @param app App Context where we can get the system service and other stuffs
     */
    public NetworkMonitor(ContextWrapper app) {
        // The callback is created before registration so that it exists when the first event
        // arrives.
        callback=new NetworkStateCallback(this);
        ConnectivityManager connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest.Builder networkRequest = new NetworkRequest.Builder();
        // Without a ConnectivityManager no callback is registered, and connected stays false.
        if (connectivityManager != null)
            connectivityManager.registerNetworkCallback(networkRequest.build(), callback);
    }

}
