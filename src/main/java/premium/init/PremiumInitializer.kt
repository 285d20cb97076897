/*
 * Runs the premium startup sequence on the caller's coroutine. It first sets up WorkManager,
 * FirebaseApp and ThreeTen in order. It then starts four tasks at once in the given scope: remote
 * config, Toto, and two PremiumHelper steps. It waits for all of them and sends analytics events
 * before and after with timing and config values. Any task failure is rethrown only after the
 * completion event has been sent.
 */
package premium.init

import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.jakewharton.threetenabp.AndroidThreeTen
import com.zipoapps.premiumhelper.PremiumHelper
import com.zipoapps.premiumhelper.performance.StartupPerformanceTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.suspendCancellableCoroutine
import remoteconfig.RemoteConfigFetchContinuation
import timber.log.Timber
import kotlin.time.TimeSource

class PremiumInitializer(
    private val premiumHelper: PremiumHelper,
) {

    /**
     * Turns the callback-based Firebase remote config setup into a suspending call; the coroutine
     * resumes only through the continuation handed to RemoteConfigFetchContinuation or through the
     * catch block below.
     */
    class RemoteConfigTask(private val premiumHelper: PremiumHelper) {
        suspend operator fun invoke() = with(premiumHelper) {
            val app = premiumHelper.a
            val debugMode = j.appConfig.isDebugMode()
            h.debugMode = debugMode

            // getInstance throws IllegalStateException when no default FirebaseApp exists yet, so
            // the app is initialized and the lookup retried once.
            val firebaseInstance: FirebaseRemoteConfig = try {
                FirebaseRemoteConfig.getInstance()
            } catch (e: IllegalStateException) {
                FirebaseApp.initializeApp(app)
                FirebaseRemoteConfig.getInstance()
            }
            h.firebaseRemoteConfig = firebaseInstance

            // The safe call skips this start timestamp when the tracker's a is null.
            StartupPerformanceTracker
                .a()
                .a
                ?.setRemoteConfigStartTimestamp(System.currentTimeMillis())

            suspendCancellableCoroutine<Unit> { continuation ->
                try {
                    // Fetch interval: none in debug mode, 12 hours otherwise
                    val configSettings = FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(
                            if (debugMode) {
                                0L
                            } else {
                                43200L
                            },
                        )
                        .build()
                    val start = System.currentTimeMillis()

                    val firebaseRemoteConfig = h.firebaseRemoteConfig
                    firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
                        .continueWithTask(
                            RemoteConfigFetchContinuation(
                                h,
                                app,
                                start,
                                debugMode,
                                continuation,
                            ),
                        )
                } catch (e: Throwable) {
                    StartupPerformanceTracker
                        .a()
                        .a
                        ?.setRemoteConfigEndTimestamp(System.currentTimeMillis())

                    // A coroutine that was cancelled or already resumed must not be resumed again,
                    // since a second resume throws.
                    if (continuation.isActive) {
                        continuation.resumeWith(Result.failure(e))
                    }
                }
            }
        }
    }

    /**
     * This wrapper and the two below let each step run in its own async block.
     */
    class TotoTask(private val premiumHelper: PremiumHelper) {
        suspend operator fun invoke() = premiumHelper.C.initToto()
    }

    class TestyTask(private val premiumHelper: PremiumHelper) {
        suspend operator fun invoke() {
            PremiumHelper.b(premiumHelper)
        }
    }

    class PurchasesTask(private val premiumHelper: PremiumHelper) {
        suspend operator fun invoke() {
            PremiumHelper.a(premiumHelper)
        }
    }

    suspend operator fun invoke(scope: CoroutineScope) = with(premiumHelper) {
        try {
            // Any exception here, such as WorkManager already being initialized, is logged and
            // sent to Crashlytics; startup then carries on.
            WorkManager.initialize(
                premiumHelper.a,
                Configuration.Builder()
                    .setDefaultProcessName(premiumHelper.a.packageName)
                    .setInitializationExceptionHandler(InitializationExceptionHandler())
                    .setSchedulingExceptionHandler(SchedulingExceptionHandler())
                    .build(),
            )
        } catch (e: Exception) {
            Timber.g("WorkManager init exception")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // This runs before the tasks are launched, so RemoteConfigTask's first getInstance call
        // has a default app to find.
        FirebaseApp.initializeApp(premiumHelper.a)
        AndroidThreeTen.init(premiumHelper.a)

        // All four tasks start right away and run at the same time.
        val rcTask = scope.async { RemoteConfigTask(premiumHelper)() }
        val totoTask = scope.async { TotoTask(premiumHelper)() }
        val testyTask = scope.async { TestyTask(premiumHelper)() }
        val purchasesTask = scope.async { PurchasesTask(premiumHelper)() }

        n.analytics.sendEvent("Configs_fetch_start")
        // The clock starts after the tasks were launched, so the WorkManager and Firebase setup
        // above are not counted.
        val startTime = TimeSource.Monotonic.markNow()
        val tasks = arrayOf(rcTask, totoTask, testyTask, purchasesTask)
        // awaitAll fails as soon as any task fails; runCatching holds that failure so the
        // completion event still goes out.
        val result = runCatching { awaitAll(*tasks) }
        val duration = startTime.elapsedNow()
        // The timeout is only reported here and stops no task. Example: 5 seconds and a 6200 ms
        // load give 6200 > 5000, so timeout_exceeded is true.
        val timeoutInSeconds = j.get(ConfigParams.PH_INITIALIZATION_TIMEOUT_SECONDS).toLong()
        val success = result.isSuccess
        val logParams =
            mapOf(
                Pair("status", if (success) "success" else "fail"),
                Pair("load_time_ms", duration.inWholeMilliseconds),
                Pair("timeout_exceeded", duration.inWholeMilliseconds > 1_000 * timeoutInSeconds),
                Pair("timeout_in_seconds", timeoutInSeconds),
                Pair(
                    "disable_onboarding",
                    j.get(ConfigParams.PH_DISABLE_ONBOARDING_PREMIUM_OFFERING),
                ),
                Pair(
                    "disable_relaunch",
                    j.get(ConfigParams.PH_DISABLE_PREMIUM_OFFERING),
                ),
            )

        n.analytics.sendEvent("Configs_fetch_completed", logParams)
        // On failure this rethrows the task's exception; on success it returns the list of task
        // results.
        result.getOrThrow()
    }
}
