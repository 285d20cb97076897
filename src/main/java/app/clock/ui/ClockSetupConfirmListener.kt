package app.clock.ui

import android.app.Dialog
import android.content.Intent
import android.view.View
import app.clock.util.DirectoryUtils
import com.solletor.analog.antique.clockwally.Services.LiveGartaVoService
import com.solletor.analog.antique.clockwally.UI.ActivityAntiqeAndAnalogClockSetup
import com.solletor.analog.antique.clockwally.UI.ClockSetSuccessfullyActivity

class ClockSetupConfirmListener(@JvmField val activity: ActivityAntiqeAndAnalogClockSetup, @JvmField val dialog: Dialog) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        activity.clockPrefs.putString(activity.clockPackage, "selected_clocks")
        activity.clockPrefs.putInt("textColor1", activity.textColor1)
        activity.clockPrefs.putInt("textColor2", activity.textColor2)
        activity.clockPrefs.putFloat("prefClockPosX", activity.clockPosX)
        activity.clockPrefs.putFloat("prefClockPosY", activity.clockPosY)
        activity.clockPrefs.putInt("prefSize", activity.prefSize)
        activity.clockPrefs.putInt("textClockPosition", activity.clockTypePosition)
        // The target is emptied first so files from a previously chosen clock don't sit beside the
        // new copy.
        DirectoryUtils.clearDir(DirectoryUtils.getTargetDir(activity))
        activity.copyDirectory(DirectoryUtils.getSourceDir(activity), DirectoryUtils.getTargetDir(activity))
        // The service is notified only after prefs and files are written, so it picks up the new
        // clock.
        LiveGartaVoService.sendWallpaperChanged(activity)
        dialog.dismiss()
        val intent = Intent(activity, ClockSetSuccessfullyActivity::class.java)
        intent.putExtra("clockPackage", activity.clockPackage)
        activity.startActivity(intent)
        // Setup is finished after the success screen starts, so Back doesn't return to setup.
        activity.finish()
        val helper = com.zipoapps.premiumhelper.b_2.a_2.a()
        helper.t.h = true
        val callback2 = y0.l_2(helper, 1)
        val activity2 = activity
        activity2.getApplication().registerActivityLifecycleCallbacks(
            fm.c_2(activity2, activity2::class.simpleName, callback2)
        )
    }
}
