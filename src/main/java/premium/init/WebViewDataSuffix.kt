/*
 * Sets WebView's data directory suffix to the current process name on API 28 and above, where both
 * calls exist.
 */
package premium.init

import android.app.Application
import android.os.Build
import android.webkit.WebView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zipoapps.premiumhelper.PremiumHelper
import timber.log.Timber

class WebViewDataSuffix(
    private val premiumHelper: PremiumHelper,
) {

    suspend operator fun invoke() {
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                // Android throws IllegalStateException if WebView was already used in this
                // process; the catch reports and logs it instead of letting it propagate.
                WebView.setDataDirectorySuffix(Application.getProcessName())
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Timber.d(e)
        }
    }
}
