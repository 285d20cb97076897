/*
 * Sets R.style.AppTheme on an activity; register and init do nothing but call applyTheme.
 */
package app.helper;

import android.app.Activity;

import com.solletor.analog.antique.clockwally.R;

/**
 * Called before super.onCreate, so the app's theme applies to the window being created.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    public static void applyTheme(Activity activity) {
        // setTheme must run before any view is inflated; views built earlier keep the previous
        // theme.
        activity.setTheme(R.style.AppTheme);
    }

    public static void register(Activity activity) {
        applyTheme(activity);
    }

    public static void init(Activity activity) {
        applyTheme(activity);
    }
}
