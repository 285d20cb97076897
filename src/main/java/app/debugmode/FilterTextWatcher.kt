/*
 * Pushes every edit of the filter field into the dialog's filterState, which drops repeated values
 * and otherwise triggers a list refresh.
 */
package app.debugmode

import android.text.Editable
import android.text.TextWatcher

class FilterTextWatcher(private val dialog: DebugModeDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        dialog.filterState.value = s.toString()
    }
    override fun afterTextChanged(s: Editable?) {}
}
