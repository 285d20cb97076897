/*
 * Handles the outcome of the home data request for ActivityHome. On success, the result goes into
 * activity.homeResponse and loadCustomWallpapers runs. On failure, the string cached under
 * "home_response" is used the same way. With no cache, an error toast is shown and home is closed.
 * Both paths stop early once the activity is finishing.
 */
package app.clock.ui;

import android.widget.Toast;

import com.solletor.analog.antique.clockwally.R;
import com.solletor.analog.antique.clockwally.UI.ActivityHome;

import helpers.HintPreferences;
import helpers.ResultCallback;
import app.device.AppUtils;

public final class HomeResponseCallback implements ResultCallback {

    public final ActivityHome activity;
    public final HintPreferences preferences;

    public HomeResponseCallback(ActivityHome activity, HintPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public final void onFailure() {
        // The request can complete after the user has left, and this guard keeps a finishing
        // activity from being touched.
        if (activity.isFinishing()) {
            return;
        }
        // Fall back to the cached response when the request failed
        String cachedResponse = this.preferences.getString("home_response");
        // A blank cached value counts as no cache and leads to the error path.
        if (!AppUtils.isBlank(cachedResponse)) {
            activity.homeResponse = cachedResponse;
            activity.loadCustomWallpapers();
        } else {
            Toast.makeText(activity, activity.getString(R.string.error_in_server), Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    @Override
    public final void onSuccess(String result) {
        if (activity.isFinishing()) {
            return;
        }
        // The new result is not written to "home_response" here.
        activity.homeResponse = result;
        activity.loadCustomWallpapers();
    }
}
