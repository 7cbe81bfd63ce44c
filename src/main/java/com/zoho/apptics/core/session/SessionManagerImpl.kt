/*
 * Keeps the live session in memory and mirrors it into an open-session record in
 * SharedPreferences, so a later process can find a session that was never closed. startSession
 * writes the record, setAppInForeground stamps or clears its pause time, and touchSession keeps
 * its last-seen time fresh through throttled writes plus one trailing coroutine. On a later start,
 * recoverOrphanedSession turns a leftover record into an OrphanedSession, picks its end time and
 * clears the record. resolveSessionReferenceAt then assigns earlier timestamps to that orphan or
 * to the previous session. closeSession and endSession clear the record, so a session closed this
 * way leaves nothing to recover.
 */
package com.zoho.apptics.core.session

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build

import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.currentTime

import java.util.concurrent.atomic.AtomicLong

import kotlin.math.max

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class SessionManagerImpl(
    private val context: Context,
    private val preference: SharedPreferences,
    var workerDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : SessionManager {
    @Volatile
    override var currentSessionStartTime: Long = 0L
        private set

    @Volatile
    override var isAppInForeground = false
        private set

    override val lastSessionStartTime: Long
        get() = preference.getLong("lastSessionStartTime", 0L)

    override var orphanedSession: OrphanedSession? = null
        private set

    /**
     * Seeding lastHeartbeat with the start time makes touchSession calls in the first 5 seconds
     * throttled. Removing the pause time keeps an earlier session's pause from applying to this
     * one.
     */
    override fun startSession(startTime: Long, batteryIn: Int) {
        currentSessionStartTime = startTime
        currentBatteryIn = batteryIn
        lastHeartbeat.set(startTime)
        isAppInForeground = true
        preference.edit()
            .putLong("lastSessionStartTime", startTime)
            .putLong("openSessionStartTime", startTime)
            .putLong("openSessionLastSeen", startTime)
            .putInt("openSessionBatteryIn", batteryIn)
            .remove("openSessionPausedAt")
            .apply()
    }

    override fun setAppInForeground(inForeground: Boolean) {
        isAppInForeground = inForeground
        // The foreground flag changes even with no live session, but the pause time is only
        // persisted while a session is open.
        if (currentSessionStartTime == 0L) return
        if (inForeground) {
            // Resumed: the session is no longer paused.
            preference.edit().remove("openSessionPausedAt").apply()
        } else {
            preference.edit().putLong("openSessionPausedAt", currentTime).apply()
        }
    }

    override fun startLaunchSessionIfNoHistory(batteryIn: Int): Boolean {
        // Both must be 0: a session already running in this process, or any persisted start from a
        // past process, counts as history.
        if (currentSessionStartTime != 0L || lastSessionStartTime != 0L) return false
        startSession(currentTime, batteryIn)
        DebugLogger.debug("SessionManager - No session history; launch session started at init.")
        return true
    }

    override fun repersistLiveSession() {
        val sessionStart = currentSessionStartTime
        if (sessionStart == 0L) return
        // Last-seen is never written earlier than the start time.
        preference.edit()
            .putLong("lastSessionStartTime", sessionStart)
            .putLong("openSessionStartTime", sessionStart)
            .putLong("openSessionLastSeen", max(sessionStart, lastHeartbeat.get()))
            .putInt("openSessionBatteryIn", currentBatteryIn)
            .apply()
    }

    override fun closeSession() {
        // Uses the same lock as scheduleTrailingHeartbeat, so a job being assigned there cannot
        // escape the cancel.
        synchronized(this) {
            trailingHeartbeatJob?.cancel()
        }
        clearOpenSessionRecord()
    }

    /**
     * The record is cleared before the start time is zeroed; a trailing job that still runs sees
     * the changed start time and skips its write.
     */
    override fun endSession() {
        closeSession()
        currentSessionStartTime = 0L
        isAppInForeground = false
    }

    override fun touchSession(force: Boolean) {
        val sessionStart = currentSessionStartTime
        if (sessionStart == 0L) return

        val now = currentTime
        val previous = lastHeartbeat.get()
        if (!force) {
            val elapsed = now - previous
            // Example: previous 1000, now 3000, elapsed 2000, so a trailing write is scheduled
            // 3000 ms later, near 6000.
            if (elapsed < HEARTBEAT_INTERVAL_IN_MILLIS) {
                scheduleTrailingHeartbeat(sessionStart, HEARTBEAT_INTERVAL_IN_MILLIS - elapsed)
                return
            }
        }
        // If a concurrent caller already moved lastHeartbeat, this call skips its write and leaves
        // last-seen to that caller.
        if (lastHeartbeat.compareAndSet(previous, now)) {
            writeLastSeen(now)
        }
    }

    private fun scheduleTrailingHeartbeat(sessionStartTime: Long, delayMillis: Long) {
        synchronized(this) {
            // At most one trailing job is pending; calls inside its window rely on it.
            if (trailingHeartbeatJob?.isActive == true) return
            trailingHeartbeatJob = CoroutineScope(workerDispatcher).launch {
                delay(delayMillis)
                // Skips the write when the session ended or was replaced during the delay.
                if (currentSessionStartTime != sessionStartTime) return@launch
                val now = currentTime
                lastHeartbeat.set(now)
                writeLastSeen(now)
            }
        }
    }

    private fun writeLastSeen(timestamp: Long) {
        preference.edit().putLong("openSessionLastSeen", timestamp).apply()
    }

    override fun recoverOrphanedSession() {
        // When they are equal, the persisted start belongs to this process's own session, so
        // previousSessionStartTime is left unchanged.
        if (lastSessionStartTime != currentSessionStartTime) {
            previousSessionStartTime = lastSessionStartTime
        }

        val startTime = preference.getLong("openSessionStartTime", 0L)
        // A record whose start equals the live session was written by this process and is not an
        // orphan.
        if (startTime == 0L || startTime == currentSessionStartTime) return

        val lastSeen = preference.getLong("openSessionLastSeen", startTime)
        val pausedAt = preference.getLong("openSessionPausedAt", 0L)
        // Example with no pause: start 1000, last-seen 9000; an OS exit at 12000 gives 12000, an
        // exit at 8000 gives 9000. The result is never below the start.
        val endTime = when {
            pausedAt != 0L -> pausedAt // the app went to the background: that is when this orphan ended
            else -> {
                val osExitTime = getPreviousProcessExitTimestamp(notBefore = startTime)
                if (osExitTime != null && osExitTime > lastSeen) osExitTime else lastSeen
            }
        }.coerceAtLeast(startTime)

        orphanedSession = OrphanedSession(
            startTime = startTime,
            endTime = endTime,
            batteryIn = preference.getInt("openSessionBatteryIn", -1),
            pausedAt = pausedAt,
        )
        // Clearing the record makes a second call find nothing to recover.
        clearOpenSessionRecord()
        DebugLogger.debug("SessionManager - Recovered orphaned session: $orphanedSession")
    }

    override fun resolveSessionReference(): SessionReference {
        // Falls back to the persisted start when no session is live.
        val startTime = currentSessionStartTime.takeIf { it != 0L } ?: lastSessionStartTime
        return SessionReference(startTime, isBackground = !isAppInForeground)
    }

    override fun resolveSessionReferenceAt(timestamp: Long): SessionReference {
        orphanedSession?.let { orphan ->
            if (timestamp >= orphan.startTime) {
                // Counts as background only at or after the recorded pause time.
                val background = orphan.pausedAt != 0L && timestamp >= orphan.pausedAt
                return SessionReference(orphan.startTime, isBackground = background)
            }
        }
        // No orphan covers the timestamp: attribute it to the previous session as a background event.
        return SessionReference(previousSessionStartTime, isBackground = true)
    }

    private fun clearOpenSessionRecord() {
        preference.edit()
            .remove("openSessionStartTime")
            .remove("openSessionLastSeen")
            .remove("openSessionBatteryIn")
            .remove("openSessionPausedAt")
            .apply()
    }

    private fun getPreviousProcessExitTimestamp(notBefore: Long): Long? {
        // getHistoricalProcessExitReasons needs API level 30.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return null
        return try {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processName = Application.getProcessName()
            // Takes the first of up to 10 exit records that matches this process name and is not
            // before the session start.
            activityManager.getHistoricalProcessExitReasons(context.packageName, 0, 10)
                .firstOrNull { it.processName == processName && it.timestamp >= notBefore }
                ?.timestamp
        } catch (e: Exception) {
            DebugLogger.error("SessionManager - unable to read process exit info", e)
            null
        }
    }

    private var currentBatteryIn = -1
    /**
     * Read and assigned only under the lock on this instance.
     */
    private var trailingHeartbeatJob: Job? = null
    /**
     * Start time used for timestamps that no orphan covers; 0 when none was found.
     */
    private var previousSessionStartTime: Long = 0L
    /**
     * Time of the last heartbeat written or claimed, used to throttle touchSession.
     */
    private val lastHeartbeat = AtomicLong(0L)

    companion object {
        private const val HEARTBEAT_INTERVAL_IN_MILLIS = 5 * 1000L
    }
}
