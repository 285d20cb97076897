/*
 * Receiver for a named event with its details and a success flag.
 */
package app.debugmode

interface DebugLogSink {
    fun logEvent(name: String?, details: String, isSuccessful: Boolean)
}
