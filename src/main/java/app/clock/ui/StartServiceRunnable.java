/*
 * Deferred task that starts AutoStartService as a foreground service. It runs only while the home
 * activity is alive and not finishing, and only when no service instance is recorded. The
 * application context is used, so the start does not depend on the home activity.
 */
package app.clock.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.solletor.analog.antique.clockwally.GartaVoApplication;
import com.solletor.analog.antique.clockwally.Services.AutoStartService;
import com.solletor.analog.antique.clockwally.UI.ActivityHome;
import com.solletor.analog.antique.clockwally.UI.BatteryOptimizationActivity;

import androidx.core.content.ContextCompat;

public final class StartServiceRunnable implements Runnable {

    public StartServiceRunnable() {
    }

    @Override
    public final void run() {
        Activity activity = ActivityHome.instance;
        if (activity != null && !activity.isFinishing()) {
            Log.i("onActivityResult", "requestCode: ServiceCall");
            Log.i("onActivityResult", "requestCode: NEED_TO_START_SERVICE : " + BatteryOptimizationActivity.wallpaperPending);
            GartaVoApplication application = GartaVoApplication.instance;
            Intent intent = new Intent(application, AutoStartService.class);
            // A non-null static instance is taken to mean the service is already running, so no
            // second start is sent.
            if (AutoStartService.instance == null) {
                // ContextCompat calls startForegroundService on API 26 and above and startService
                // below that. On API 26+, the service must then call startForeground soon after
                // starting.
                ContextCompat.startForegroundService(application, intent);
            }
        }
    }
}
