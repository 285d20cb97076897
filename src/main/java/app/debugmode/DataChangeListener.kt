/*
 * Contract for objects that must react when stored debug log data changes.
 */
package app.debugmode

interface DataChangeListener {
    fun onDataChanged()
}
