// Stand-in for PremiumHelper's analytics (see PremiumHelper): logs each event to logcat as "name {params}"
// (no analytics service is contacted).
package com.zipoapps.premiumhelper;

import android.util.Log;

import java.util.Map;

public final class Analytics {

    public void logEvent(String name, Map<String, ?> params) {
        Log.i("PremiumHelper", "event " + name + " " + params);
    }
}
