/*
 * Handles a click by dispatching on an integer action code; only code 0 does anything, taking the
 * user from the success screen back to the home screen.
 */
package app.clock.ui

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.solletor.analog.antique.clockwally.UI.ActivityHome
import com.solletor.analog.antique.clockwally.UI.ClockSetSuccessfullyActivity

class ActionClickListener(@JvmField val activity: AppCompatActivity, @JvmField val action: Int) :
        View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val successActivity = activity as ClockSetSuccessfullyActivity
                val context = successActivity
                val intent = Intent(context, ActivityHome::class.java)
                // Clear-top with single-top reuses an existing home instance and drops the
                // activities above it, instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(intent)
                context.finish()
            }
        }
    }

}
