/*
 * Builds analytics events, writes each one to the debug log, and queues them until the analytics
 * core is initialized, then forwards them in arrival order. Callers may use
 * sendEventWithExtraGlobalCounters or logEvent at any time. init sets up the platforms, the user
 * id and the lifecycle observer, then sets the initialized flag and drains the queue. The queue
 * and the flag are only touched while eventMutex is held, so events queued during init are sent
 * after it. setUserProperty goes straight to the core and skips the queue.
 */
package analytics

import android.os.Message
import androidx.lifecycle.ProcessLifecycleOwner
import blytics.Analytics
import blytics.LifecycleObserver
import blytics.Platform
import blytics.PlatformHandler
import com.solletor.analog.antique.clockwally.GartaVoApplication
import app.debugmode.DebugLogStore
import app.debugmode.LogCategory
import app.debugmode.LogEntry
import events.Event
import events.EventParam
import install.InstallDateProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import platforms.DebugPlatform
import platforms.FirebasePlatform
import timber.log.Timber

class AnalyticsEngine(
    private val app: GartaVoApplication,
    private val installDates: InstallDateProvider,
    private val debugLogStore: DebugLogStore,
    private val scope: CoroutineScope,
) {

    /**
     * Core state shared with the platform handler and the lifecycle observer; drainQueue, init and
     * setUserProperty all reach the platforms through state.core.
     */
    private val state = Analytics(app)
    private val eventMutex = Mutex()
    /**
     * Set to true only at the end of init; until then every event stays in queuedEvents.
     */
    private var analyticsInitialized = false
    /**
     * FIFO of events waiting to be sent, guarded by eventMutex.
     */
    private val queuedEvents = ArrayDeque<QueuedEvent>()

    fun sendEventWithExtraGlobalCounters(
        eventName: String,
        counters: List<String>,
        shouldQueuePreInit: Boolean,
        params: Map<String, Any>,
    ) {
        val event = Event(eventName)
        event.addParam(installDates.daysSinceInstall(app), DAYS_SINCE_INSTALL)
        val name = event.name
        // Every event gets an occurrence counter plus one counter per extra name, all keyed by the
        // event name; for example, name "open" with counters ["a","b"] yields the counters
        // occurrence, a and b.
        val occurrence = EventParam(name, "occurrence")
        event.counters.add(occurrence)
        event.map.putAll(params)
        for (counter in counters) {
            event.counters.add(EventParam(name, counter))
        }

        val now = System.currentTimeMillis()
        val screen = debugLogStore.screenName
        // The debug log entry is written synchronously, so it exists even while the event is still
        // waiting in the queue before init.
        debugLogStore.addEntry(LogEntry(now, LogCategory.ANALYTICS, screen, name, event.map.toString(), null))

        // Queuing runs in a coroutine on scope, so the caller does not wait for the mutex.
        scope.launch {
            eventMutex.withLock {
                queuedEvents.addLast(QueuedEvent(event, shouldQueuePreInit))
                if (analyticsInitialized) {
                    drainQueue()
                }
            }
        }
    }

    /**
     * Shortcut with no extra counters that always takes the PlatformHandler route in drainQueue.
     */
    fun logEvent(name: String, parameters: Map<String, Any> = emptyMap()) {
        sendEventWithExtraGlobalCounters(name, emptyList(), true, parameters)
    }

    /**
     * Must be called with eventMutex held, and empties the queue front to back. Events flagged
     * withSession go as a message to the core's PlatformHandler, which is created on first use.
     * The other events go straight to core.sendEvent.
     */
    private fun drainQueue() {
        while (true) {
            val queued = queuedEvents.removeFirstOrNull() ?: break
            val event = queued.event
            if (queued.withSession) {
                val core = state.core
                if (core.platformHandler == null) {
                    core.platformHandler = PlatformHandler(core)
                }
                val platformHandler = core.platformHandler!!
                val copy = Event(event)
                // Hand the event to the handler, or keep it until the handler is ready
                synchronized(platformHandler) {
                    val message = Message()
                    message.what = 1
                    message.obj = copy
                    val handler = platformHandler.handler
                    if (handler != null) {
                        handler.sendMessage(message)
                    } else {
                        platformHandler.pendingMessages.add(message)
                    }
                }
            } else {
                state.core.sendEvent(event, false)
            }
        }
    }

    /**
     * withSession holds the caller's shouldQueuePreInit argument and picks the route taken in
     * drainQueue.
     */
    private data class QueuedEvent(val event: Event, val withSession: Boolean)

    internal suspend fun init(
        clientUserId: String,
        sdkVersionName: String,
        isDebug: Boolean,
    ) {
        /**
         * Returns early if init already ran; the lock is released before setup starts.
         */
        eventMutex.withLock {
            if (analyticsInitialized) return
        }

        val core = state.core
        val application = core.application
        Timber.tag("BLytics").i("Initializing...")
        core.sdkVersionName = sdkVersionName
        val platforms = ArrayList<Platform>()
        val candidates = ArrayList<Platform>()
        /**
         * Firebase is always added; the debug platform is added only when isDebug is true.
         */
        candidates.add(FirebasePlatform())
        if (isDebug) {
            candidates.add(DebugPlatform())
        }
        for (platform in candidates) {
            platforms.add(platform)
        }
        core.platforms = platforms
        for (platform in platforms) {
            // A platform that throws is logged and skipped so the others still initialize. It
            // stays in core.platforms and still receives setUserId.
            try {
                platform.initialize(application, isDebug)
            } catch (e: Throwable) {
                Timber.tag("BLytics").e("Failed to initialize platform")
            }
        }
        for (platform in core.platforms) {
            platform.setUserId(clientUserId)
        }

        // The lifecycle observer has to be registered on the main thread
        withContext(Dispatchers.Main) {
            val mainCore = state.core
            if (mainCore.lifecycleObserver == null) {
                val observer = LifecycleObserver(mainCore, true)
                mainCore.lifecycleObserver = observer
                ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
            }
        }

        /**
         * Setting the flag and draining happen under one lock, so events queued while setup ran
         * are sent here and later events are sent as they arrive.
         */
        eventMutex.withLock {
            analyticsInitialized = true
            drainQueue()
        }
    }

    /**
     * Saves the value as a string in propertyStore under blytics_user.<key>, then passes it to
     * each platform. Any exception is logged and not rethrown, so platforms reached before the
     * failure may already hold the new value.
     */
    fun setUserProperty(value: Any, key: String) {
        val core = state.core
        try {
            val propertyStore = core.propertyStore
            propertyStore.preferences.edit().putString("blytics_user.$key", value.toString()).apply()
            for (platform in core.platforms) {
                platform.setUserProperty(key, value.toString())
            }
        } catch (e: Throwable) {
            Timber.tag("BLytics").e(e, "Failed to set user property: %s", key)
        }
    }

    companion object {
        private const val DAYS_SINCE_INSTALL = "days_since_install"
    }
}
