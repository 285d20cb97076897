/*
 * Static helpers: getBaseUrl reads a system property on every call. The event methods forward to
 * GartaVoApplication.logEvent under category "Analytics" and action "Event".
 */
package app.analytics;

import com.solletor.analog.antique.clockwally.GartaVoApplication;

/**
 * Analytics events, and the image host's base URL (the "clockwally.baseUrl" setting, e.g.
 * "http://127.0.0.1:PORT/") that the catalog's paths and the splash JSON are fetched from.
 */
public final class AnalyticsHelper {

    private AnalyticsHelper() {
    }

    public static String getBaseUrl() {
        return System.getProperty("clockwally.baseUrl", "");
    }

    public static void logEvent(String name) {
        GartaVoApplication.logEvent("Analytics", "Event", name);
    }

    /** Called just before the app opens an outside screen (chooser, gallery). */
    public static void trackAction() {
        // markExternalLaunch and beforeExternalLaunch are aliases that log this same event name.
        logEvent("external_launch");
    }

    public static void markExternalLaunch() {
        trackAction();
    }

    public static void beforeExternalLaunch() {
        trackAction();
    }
}
