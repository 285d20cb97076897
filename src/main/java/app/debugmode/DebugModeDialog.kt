/*
 * Draws a draggable, collapsible debug panel that lists stored log entries for one section at a
 * time, newest first, filtered by title text. Between attach and detach it is registered through
 * debugDataManager as a DataChangeListener and runs a main-thread coroutine scope that refreshes
 * the list when filterState changes; both are torn down on detach. The expanded size is taken from
 * the layout params the panel is attached with, and the minimized setter switches between that
 * size and wrap-content.
 */
package app.debugmode

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.solletor.analog.antique.clockwally.R
import com.zipoapps.premiumhelper.PremiumHelper
import databinding.DialogDebugModeBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@SuppressLint("ClickableViewAccessibility")
class DebugModeDialog(context: Context) : FrameLayout(context, null), DataChangeListener {

    /**
     * Holds the last raw pointer position, updated on each move so that dragging applies only the
     * change since the previous event.
     */
    private var startX = 0f
    private var startY = 0f
    private var selectedSection = DebugSection.ANALYTICS
    private var visible = false

    // Applies the collapsed or expanded layout whenever the state changes
    private var minimized = false
        set(value) {
            field = value
            // When the view has no layout params yet, as before attachment, only the flag changes
            // and the layout is left alone.
            val lp = layoutParams ?: return

            if (field) {
                binding.content.visibility = GONE
                binding.collapseExpandButton.text = "Expand"
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                setBackgroundColor(Color.argb(200, 63, 81, 181))
            } else {
                binding.content.visibility = VISIBLE
                binding.collapseExpandButton.text = "Collapse"
                lp.width = expandedWidth
                lp.height = expandedHeight
                setBackgroundColor(Color.argb(200, 0, 0, 0))
                refreshList()
            }

            layoutParams = lp
        }
    private var expandedWidth = 0
    private var expandedHeight = 0

    /**
     * Holds the raw filter text from FilterTextWatcher; it starts empty, so the first collection
     * after attach triggers a refresh.
     */
    val filterState = MutableStateFlow("")

    internal var debugDataManager: DebugDataManager? = null

    private var job: CoroutineScope? = null

    private val binding: DialogDebugModeBinding

    private val logAdapter = LogAdapter()

    companion object {
        const val defaultPosition: Int = 0
    }

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_debug_mode, this, false)
        addView(view)

        binding = DialogDebugModeBinding.bind(view)

        // Set initial appearance
        setBackgroundColor(Color.argb(200, 0, 0, 0))
        isClickable = true
        isFocusable = true

        // RecyclerView for logs
        binding.logsList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = logAdapter
        }

        // Collapse/Expand button
        binding.collapseExpandButton.setOnClickListener {
            toggleMinimized()
        }

        // Clear button
        binding.btnClearAll.setOnClickListener {
            debugDataManager?.clearLogs()
        }

        // Export button
        binding.btnExportAll.setOnClickListener {
            debugDataManager?.exportLogs(context)
        }

        // Analytics section
        binding.btnAnalytic.setOnClickListener {
            selectedSection = DebugSection.ANALYTICS
            refreshList()
        }

        // Network section
        binding.btnNetwork.setOnClickListener {
            selectedSection = DebugSection.NETWORK
            refreshList()
        }

        // Ads section
        binding.btnAds.setOnClickListener {
            selectedSection = DebugSection.ADS
            refreshList()
        }

        binding.edtFilter.addTextChangedListener(FilterTextWatcher(this))

        // Handle dragging the dialog
        setOnTouchListener { _, event ->
            when (event.action) {
                // Returning false on down leaves the event to the view's own handling, while the
                // stored position anchors the drag.
                MotionEvent.ACTION_DOWN -> {
                    startX = event.rawX
                    startY = event.rawY
                    false
                }

                MotionEvent.ACTION_MOVE -> {
                    // A down at rawX 100 followed by a move to 130 shifts x by 30, and the next
                    // move is then measured from 130.
                    val dx = event.rawX - startX
                    val dy = event.rawY - startY
                    x += dx
                    y += dy
                    startX = event.rawX
                    startY = event.rawY
                    true
                }

                else -> true
            }
        }
    }

    /**
     * Toggles whether the dialog is minimized (collapsed) or expanded.
     */
    private fun toggleMinimized() {
        minimized = !minimized
    }

    fun show() {
        visibility = VISIBLE
        visible = true
        minimized = false
        if (!minimized) {
            refreshList()
        }
    }

    /**
     * Updates which data set to show in the RecyclerView based on the selected section.
     */
    fun refreshList() {
        // Entries are read from the shared singleton's manager cast to DebugLogStore, not from the
        // debugDataManager field; the cast throws ClassCastException for any other type.
        val store = PremiumHelper.getInstance().debugDataManager as DebugLogStore
        val rawList = when (selectedSection) {
            // Entries are stored oldest first, so reversing puts the newest at the top.
            DebugSection.ANALYTICS -> store.entries
                .filter { it.type == LogCategory.ANALYTICS }
                .reversed()
            DebugSection.NETWORK -> store.entries
                .filter { it.type == LogCategory.NETWORK }
                .reversed()
            DebugSection.ADS -> store.entries
                .filter { it.type == LogCategory.ADS }
                .reversed()
        }

        val filterText = binding.edtFilter
            .text
            .toString()
            .trim()

        // Matching is case-sensitive against the trimmed field text; a null title counts as empty,
        // so it appears only while the filter is blank.
        val filteredList = rawList.filter { log ->
            (log.title ?: "").contains(filterText, ignoreCase = false)
        }

        logAdapter.submitList(filteredList)

        // Scroll to the top after list update
        binding.logsList.post {
            binding.logsList.scrollToPosition(defaultPosition)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The size the panel is attached with is the one it expands to.
        if (!minimized) layoutParams?.let { expandedWidth = it.width; expandedHeight = it.height }

        // Dispatchers.Main keeps refreshList on the UI thread, and SupervisorJob keeps one failing
        // child from cancelling the scope.
        job = CoroutineScope(SupervisorJob() + Dispatchers.Main).also { scope ->
            scope.launch {
                // A StateFlow emits its current value at once and skips repeats, so this refreshes
                // on attach and once for each distinct filter text.
                filterState
                    .map { it.trim() }
                    .collectLatest { refreshList() }
            }
        }

        // Paired with removeListener on detach, so the store stops notifying a detached panel.
        debugDataManager?.addListener(this)

        if (!minimized) {
            refreshList()
        }
    }

    override fun onDetachedFromWindow() {
        job?.let { it.cancel(null) }
        job = null
        debugDataManager?.removeListener(this)
        super.onDetachedFromWindow()
    }

    override fun onDataChanged() {
        // Notifications arrive on whatever thread changed the store, so the refresh is posted to
        // the view's UI thread.
        post {
            refreshList()
        }
    }
}
