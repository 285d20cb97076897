// Stand-in for PremiumHelper's preferences (see PremiumHelper): keeps the flags the app hands it, for the process.
package com.zipoapps.premiumhelper;

import java.util.HashMap;
import java.util.Map;

public final class Preferences {
    private final Map<String, Object> values = new HashMap<>();

    public synchronized void put(String key, Boolean value) {
        values.put(key, value);
    }

    /** The stored value, or null. */
    public synchronized Object get(String key) {
        return values.get(key);
    }
}
