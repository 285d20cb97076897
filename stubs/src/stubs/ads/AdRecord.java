// Stand-in helper shared by the ad-SDK stand-ins in stubs/ (Google Mobile Ads, AppLovin MAX, PremiumHelper):
// records every ad load request, in order, as "sdk:format:adUnitId" (tests read and clear it), and posts the
// SDKs' callbacks on the main looper, as the real SDKs deliver them.
package stubs.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class AdRecord {
    private static final List<String> REQUESTS = new ArrayList<>();

    private AdRecord() {
    }

    /** Records one load request, e.g. add("admob", "app_open", "ca-app-pub-...") -> "admob:app_open:ca-app-pub-...". */
    public static synchronized void add(String sdk, String format, String adUnitId) {
        REQUESTS.add(sdk + ":" + format + ":" + adUnitId);
    }

    /** A copy of the requests recorded since the last clear(), oldest first. */
    public static synchronized List<String> requests() {
        return new ArrayList<>(REQUESTS);
    }

    public static synchronized void clear() {
        REQUESTS.clear();
    }

    /** Runs the callback later on the main thread. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
