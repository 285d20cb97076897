// Stand-in for PremiumHelper's analytics (see PremiumHelper): logs each event to logcat and keeps it, in order,
// as "name {params}" (no analytics service is contacted).
package com.zipoapps.premiumhelper;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Analytics {
    private final List<String> events = new ArrayList<>();

    public synchronized void logEvent(String name, Map<String, ?> params) {
        String event = name + " " + params;
        events.add(event);
        Log.i("PremiumHelper", "event " + event);
    }

    /** A copy of the events logged in this process, oldest first. */
    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
