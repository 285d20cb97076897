// Stand-in for the ironSource init listener (see IronSource).
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
