package app.clock.ui

import helpers.HintPreferences
import helpers.ResultCallback
import com.solletor.analog.antique.clockwally.UI.DigitalClockEditorActivity

// The editor's wallpaper callback: hands the loaded background list to the digital clock editor.
class ClockEditorCallbacks : ResultCallback {
        @JvmField
        val host: Any

        @JvmField
        val provider: Any

        constructor(activity: DigitalClockEditorActivity, prefs: HintPreferences) {
            host = activity
            provider = prefs
        }

        /**
         * Falls back to the wallpaper list saved in prefs, and does nothing once the activity is
         * finishing.
         */
        override fun onFailure() {
            val activity = host as DigitalClockEditorActivity
            if (activity.isFinishing) return
            val prefs = provider as HintPreferences
            val wallpaper = prefs.getString("wallpaper")
            activity.parseWallpaperList(wallpaper)
        }

        override fun onSuccess(wallpaperList: String?) {
            val activity = host as DigitalClockEditorActivity
            activity.parseWallpaperList(wallpaperList)
        }
}
