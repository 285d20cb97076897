/*
 * Operations a debug panel calls on its data source: listener registration, screen naming,
 * enabling, clearing and exporting logs.
 */
package app.debugmode

import android.content.Context

interface DebugDataManager {
    fun removeListener(listener: DebugModeDialog)
    fun setScreenName(name: String)
    fun addListener(listener: DebugModeDialog)
    fun exportLogs(context: Context)
    fun setEnabled(isEnabled: Boolean)
    fun clearLogs()
}
