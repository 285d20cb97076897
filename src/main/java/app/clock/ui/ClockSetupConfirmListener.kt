/*
 * Confirms the clock setup by saving the editor's chosen clock, colors, position, size and type,
 * then replacing the wallpaper files with the preview files and notifying the wallpaper service,
 * then moving to the success screen. The dialog is dismissed before the activity finishes, and the
 * interstitial ad is requested last, for the next activity.
 */
package app.clock.ui

import android.app.Dialog
import android.content.Intent
import android.view.View
import com.zipoapps.premiumhelper.PremiumHelper
import com.solletor.analog.antique.clockwally.Services.LiveGartaVoService
import com.solletor.analog.antique.clockwally.UI.ActivityAntiqeAndAnalogClockSetup
import com.solletor.analog.antique.clockwally.UI.ClockSetSuccessfullyActivity
import helpers.BitmapFiles

class ClockSetupConfirmListener(@JvmField val activity: ActivityAntiqeAndAnalogClockSetup, @JvmField val dialog: Dialog) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        activity.appPreferences.putClockPackage(activity.clockPackage, "selected_clocks")
        activity.appPreferences.putInt("textColor1", activity.textColor1)
        activity.appPreferences.putInt("textColor2", activity.textColor2)
        activity.appPreferences.putFloat("prefClockPosX", activity.clockPosX)
        activity.appPreferences.putFloat("prefClockPosY", activity.clockPosY)
        activity.appPreferences.putInt("prefSize", activity.prefSize)
        activity.appPreferences.putInt("textClockPosition", activity.clockTypePosition)
        // Emptied first so files from the previous wallpaper do not stay beside the copied preview
        // files.
        BitmapFiles.clearDirectory(BitmapFiles.getWallpaperDirectory(activity))
        activity.copyDirectory(BitmapFiles.getPreviewDirectory(activity), BitmapFiles.getWallpaperDirectory(activity))
        // Sent after the copy, so the change notice follows the new directory contents.
        LiveGartaVoService.sendWallpaperChanged(activity)
        dialog.dismiss()
        val intent = Intent(activity, ClockSetSuccessfullyActivity::class.java)
        intent.putExtra("clockPackage", activity.clockPackage)
        activity.startActivity(intent)
        activity.finish()
        PremiumHelper.getInstance().showInterstitialAdOnNextActivity(activity)
    }
}
