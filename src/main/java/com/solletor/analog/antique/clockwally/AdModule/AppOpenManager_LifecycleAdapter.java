/*
 * Routes process lifecycle events to an AppOpenManager. Calls with onAny set are ignored, and
 * every event other than ON_START is dropped. ON_START calls manager.onStart unless a
 * MethodCallsLogger is present and declines the call, which lets the lifecycle library avoid
 * running onStart twice for one event.
 */
package com.solletor.analog.antique.clockwally.AdModule;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager manager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
                                 MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                manager.onStart();
            }
            return;
        }
    }
}
