package app.clock.ui

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.solletor.analog.antique.clockwally.R
import com.solletor.analog.antique.clockwally.UI.ActivityHome
import com.solletor.analog.antique.clockwally.UI.ClockSetSuccessfullyActivity
import com.zipoapps.premiumhelper.ui.settings.secret.PhSecretSettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ActionClickListener(@JvmField val activity: AppCompatActivity, @JvmField val action: Int) :
        View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val successActivity = activity as ClockSetSuccessfullyActivity
                val context = successActivity
                val intent = Intent(context, ActivityHome::class.java)
                // SINGLE_TOP with CLEAR_TOP reuses an existing home screen and drops those above
                // it instead of stacking another.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(intent)
                context.finish()
            }
            else -> start(activity as PhSecretSettingsActivity)
        }
    }

    private fun start(activity: PhSecretSettingsActivity) {
        val prefs = com.zipoapps.premiumhelper.b_2.a_2.a().j
        if (!prefs.b.isDebugMode()) {
            Toast.makeText(activity,
                    activity.getString(R.string.message_override_set_start_session),
                    Toast.LENGTH_LONG).show()
            com.zipoapps.premiumhelper.b_2.a_2.a().I.b(activity, "PhSecretActivity")
        } else {
            // The old session id is read before the reset so the background job still receives it.
            val currentSessionId = prefs.f(yk.e_2.PH_ONETIME_START_SESSION)
            prefs.m(yk.e_2.PH_ONETIME_START_SESSION, 0)
            val oldTestOffer = prefs.f(yk.e_2.PH_ONETIME_OFFER_SKU)!!
            // Test SKUs are written only when no offer is stored; oldTestOffer still passes the
            // earlier, possibly empty, value on.
            if (oldTestOffer.isEmpty()) {
                prefs.m(yk.e_2.PH_ONETIME_OFFER_SKU, "test_premium_v1_trial_7d_yearly")
                prefs.m(yk.e_2.PH_ONETIME_OFFER_STRIKETHROUGH_SKU, "test_premium_v1_trial_7d")
            }
            com.zipoapps.premiumhelper.b_2.a_2.a().I.b(activity, "PhSecretActivity")
            GlobalScope.launch(Dispatchers.IO,
                block = yl.l_2(prefs, currentSessionId, oldTestOffer, null))
        }
    }
}
