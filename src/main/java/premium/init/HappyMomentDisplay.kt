/*
 * Waits half a second, calls show on premiumHelper.v with the activity, then waits one more
 * second.
 */
package premium.init

import androidx.appcompat.app.AppCompatActivity
import com.zipoapps.premiumhelper.PremiumHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.util.concurrent.atomic.AtomicBoolean

class HappyMomentDisplay(
    private val premiumHelper: PremiumHelper,
    private val activity: AppCompatActivity,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // The finally block clears the isRunning flag even if show throws or a delay is cancelled.
        try {
            delay(500)
            premiumHelper.v.show(activity)
            delay(1_000L)
        } finally {
            (premiumHelper.s.isRunning as AtomicBoolean).set(false)
        }
    }
}
