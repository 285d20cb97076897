/*
 * Serves one of two roles chosen by constructor: a thread-safe per-class cache filled by a
 * factory, or the wallpaper-list callback for the digital clock editor. The two untyped fields
 * hold different objects in each role, so every method casts them and throws ClassCastException if
 * called in the other role.
 */
package app.clock.ui

import helpers.HintPreferences
import helpers.ResultCallback
import com.solletor.analog.antique.clockwally.UI.DigitalClockEditorActivity
import java.util.concurrent.ConcurrentHashMap

// Either a per-class cache with its factory or the editor's wallpaper callback, depending on the constructor used.
class ClockEditorCallbacks : ResultCallback {
        @JvmField
        val host: Any

        @JvmField
        val provider: Any

        constructor(factory: (Class<*>) -> Any?) {
            provider = factory
            host = ConcurrentHashMap<Class<*>, Any?>()
        }

        constructor(activity: DigitalClockEditorActivity, prefs: HintPreferences) {
            host = activity
            provider = prefs
        }

        override fun onFailure() {
            val activity = host as DigitalClockEditorActivity
            // A finishing editor is left alone; otherwise the stored wallpaper string stands in
            // for the failed result.
            if (activity.isFinishing) return
            val prefs = provider as HintPreferences
            val wallpaper = prefs.getString("wallpaper")
            activity.parseWallpaperList(wallpaper)
        }

        override fun onSuccess(wallpaperList: String?) {
            val activity = host as DigitalClockEditorActivity
            activity.parseWallpaperList(wallpaperList)
        }

        @Suppress("UNCHECKED_CAST")
        fun getOrCreate(key: Class<*>): Any? {
            val cache = host as ConcurrentHashMap<Class<*>, Any?>
            val cached = cache[key]
            if (cached == null) {
                val created = (provider as (Class<*>) -> Any?)(key)
                // Two threads may both run the factory; putIfAbsent keeps the first stored value,
                // and every caller returns that one.
                val previous = cache.putIfAbsent(key, created)
                if (previous == null) {
                    return created
                }
                return previous
            }
            return cached
        }
}
