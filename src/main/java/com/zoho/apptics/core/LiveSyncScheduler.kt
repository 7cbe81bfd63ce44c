package com.zoho.apptics.core

import android.content.Context
import com.zoho.apptics.DebugLogger
import com.zoho.apptics.common.Apptics
import com.zoho.apptics.core.di.AppticsCoreGraph
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicLong

/**
 * Throttles live-sync requests and schedules deferred follow-ups.
 *
 * The scheduling policy is:
 * - If a request arrives after the configured live-sync interval has elapsed since the last
 *   live trigger, sync immediately.
 * - If requests arrive more frequently, run at most one trailing sync once the interval since
 *   the last trigger has passed.
 */
internal class LiveSyncScheduler(
    private val context: Context,
    var workerDispatcher: CoroutineDispatcher = Dispatchers.IO,
    var clock: () -> Long = { getCurrentTime() }
) {
    private var trailingJob: Job? = null
    internal val lastSyncTimestamp = AtomicLong(0L)

    internal var canLiveSync: () -> Boolean = {
        AppticsModule.isLiveTrackingEnabled
            && !AppticsModule.isDebugViewEnabled
            && AppticsCoreGraph.isInitialized()
            && AppticsCoreGraph.appticsLifeCycleDispatcher.isInForeground
            && isConnected(context)
    }

    internal var syncAction: () -> Unit = {
        Apptics.flush()
    }

    /**
     * Requests a live sync, allowing at most one immediate sync per configured interval and a
     * single deferred follow-up sync for requests that arrive more frequently.
     */
    fun requestSync(source: String) {
        val intervalMillis = AppticsModule.liveSyncIntervalMillis
        val requestTimestamp = clock()
        // The timestamp is read once so the compare-and-set and the trailing job can detect a
        // trigger made by someone else in between.
        val observedTimestamp = lastSyncTimestamp.get()
        val elapsedSinceLastTrigger = requestTimestamp - observedTimestamp

        // Example: with a 60000 ms interval, a last trigger at 100000 and a request at 130000,
        // elapsed is 30000. A trailing sync is then scheduled 30000 ms later.
        if (elapsedSinceLastTrigger >= intervalMillis) {
            if (!canLiveSync()) return
            // When requests race, only the caller that wins the compare-and-set runs the sync.
            if (lastSyncTimestamp.compareAndSet(observedTimestamp, requestTimestamp)) {
                DebugLogger.debug("Live tracking - sync triggered by $source.")
                syncAction()
            }
            return
        }

        synchronized(this) {
            // At most one trailing job waits at a time. Frequent requests made meanwhile add no
            // extra job.
            if (trailingJob?.isActive == true) return

            val remainingDelay = intervalMillis - elapsedSinceLastTrigger
            trailingJob = CoroutineScope(workerDispatcher).launch {
                delay(remainingDelay)
                // Skipped if any sync moved the timestamp during the delay.
                if (lastSyncTimestamp.get() == observedTimestamp && canLiveSync()) {
                    lastSyncTimestamp.set(clock())
                    DebugLogger.debug("Live tracking - trailing sync triggered by $source.")
                    syncAction()
                }
            }
        }
    }
}
