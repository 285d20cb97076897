/*
 * Logs first-time-user events at most once per event name, and only while the installed app has
 * never been updated. It records the names already sent in a private preferences file.
 */
package analytics

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.solletor.analog.antique.clockwally.GartaVoApplication
import timber.log.Timber

class FtueManager(
    private val application: GartaVoApplication,
    private val analyticsEngine: AnalyticsEngine,
) {
    private val prefs: SharedPreferences = application.getSharedPreferences("ftue_analytics", Context.MODE_PRIVATE)

    var isFirstRun = false

    var isNewInstall = false
    var isUpdate = false
    var installTime = 0L
    var updateTime = 0L

    var isStarted = false

    fun trackOnce(name: String, params: Map<String, Any>) {
        // The app counts as a new install when its first install time equals its last update time;
        // if the package lookup throws, it is treated as a new install.
        val isNewInstall = runCatching {
            val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
            packageInfo.firstInstallTime == packageInfo.lastUpdateTime
        }.getOrDefault(true)

        if (!isNewInstall) return
        if (!prefs.getBoolean(name, false)) {
            Timber.d("FtueManager: trackEvent $name")
            analyticsEngine.logEvent(name, params)
            // The name is marked as sent right after logEvent, which only queues the event, so the
            // event is not retried if sending fails later.
            prefs.edit { putBoolean(name, true) }
        }
    }

}
