/*
 * Static forwarder with a private constructor, so it is never instantiated; each call passes
 * category, action and label unchanged to GartaVoApplication.sendEvent.
 */
package com.solletor.analog.antique.clockwally.util;

import com.solletor.analog.antique.clockwally.GartaVoApplication;

/** The splash's event log; the same sink as GartaVoApplication.sendEvent. */
public final class EventLogger {

    private EventLogger() {
    }

    public static void logEvent(String category, String action, String label) {
        GartaVoApplication.sendEvent(category, action, label);
    }
}
