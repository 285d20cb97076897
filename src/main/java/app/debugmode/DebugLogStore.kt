/*
 * Keeps a capped in-memory list of debug log entries, tells registered listeners about each
 * change, and exports the list as a shared CSV file. Entries arrive through logEvent, which tags
 * them with the current screen name, or through addEntry directly; both paths are dropped until
 * setEnabled(true). exportLogs serializes the entries with buildCsv, writes them to the cache
 * directory, then offers the file to other apps through a content URI and a share chooser.
 */
package app.debugmode

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.LinkedList
import java.util.Locale

class DebugLogStore : DebugDataManager, DebugLogSink {
    @JvmField
    var enabled: Boolean = false

    /**
     * The oldest entry is at the head and the newest at the tail; the dialog reverses this order
     * to show the newest first.
     */
    @JvmField
    val entries: LinkedList<LogEntry> = LinkedList()
    @JvmField
    val listeners: ArrayList<DataChangeListener> = ArrayList()
    @JvmField
    var screenName: String = "Unknown"

    override fun removeListener(listener: DebugModeDialog) {
        listeners.remove(listener)
    }

    override fun setScreenName(name: String) {
        screenName = name
    }

    override fun addListener(listener: DebugModeDialog) {
        listeners.add(listener)
    }

    override fun exportLogs(context: Context) {
        val fileName = "debug_mode_logs_${System.currentTimeMillis()}.csv"
        val file = File(context.cacheDir, fileName)

        try {
            FileOutputStream(file).use { out ->
                val csvContent = buildCsv()
                out.write(csvContent.toByteArray(charset("UTF-8")))
            }
        } catch (e: IOException) {
            Toast.makeText(context, "Failed to export logs: ${e.message}", Toast.LENGTH_LONG).show()
            return
        }

        val uri = try {
            // The authority is the package name plus a fixed suffix and must match a FileProvider
            // declared in the manifest; otherwise IllegalArgumentException is thrown and caught
            // below.
            FileProvider.getUriForFile(
                context,
                context.packageName + ".com.zipoapps.premiumhelper.share",
                file
            )
        } catch (e: IllegalArgumentException) {
            Toast.makeText(context, "Error sharing file: ${e.message}", Toast.LENGTH_LONG).show()
            null
        }

        uri?.let {
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_STREAM, it)
                type = "text/csv"
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            val chooser = Intent.createChooser(shareIntent, "Share QA Logs").apply {
                // Needed because the context may not be an Activity, and starting an activity from
                // such a context requires a new task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(chooser)
        }
    }

    override fun setEnabled(isEnabled: Boolean) {
        enabled = isEnabled
    }

    override fun clearLogs() {
        entries.clear()
        listeners.forEach(DataChangeListener::onDataChanged)
    }

    /**
     * Every entry from this path is tagged NETWORK; a failed event gets Color.RED as its last
     * field and a successful one gets null.
     */
    override fun logEvent(name: String?, details: String, isSuccessful: Boolean) {
        addEntry(
            LogEntry(
                System.currentTimeMillis(),
                LogCategory.NETWORK,
                screenName,
                name,
                details,
                if (isSuccessful) null else Color.RED
            )
        )
    }

    fun addEntry(entry: LogEntry) {
        if (!enabled) return

        // Keep at most 1000 entries, dropping the oldest one
        if (entries.size >= 1000) {
            // With 1000 entries stored, the next call removes the head, so the size stays at 1000.
            entries.poll()
        }
        entries.offer(entry)
        // Listeners run synchronously on whatever thread added the entry.
        listeners.forEach(DataChangeListener::onDataChanged)
    }

    /**
     * Builds a CSV string from the list of logs.
     */
    fun buildCsv(): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())

        val sb = StringBuilder()
        sb.append("\"Date & time\",\"Type\",\"Screen Name\",\"Title\",\"Details\"\n")

        for (entry in entries) {
            val dateTimeStr = dateFormat.format(Date(entry.timestamp))
            // Inner quotes are doubled per CSV quoting, so details say "hi" become the field "say
            // ""hi""".
            val escapedDetails = entry.details.replace("\"", "\"\"")
            val safeTitle = entry.title?.replace("\"", "\"\"") ?: ""

            sb.append("\"$dateTimeStr\",")
            sb.append("\"${entry.type}\",")
            sb.append("\"${entry.screenName}\",")
            sb.append("\"$safeTitle\",")
            sb.append("\"$escapedDetails\"\n")
        }

        return sb.toString()
    }
}
