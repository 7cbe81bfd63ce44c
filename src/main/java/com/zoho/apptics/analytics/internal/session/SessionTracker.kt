package com.zoho.apptics.analytics.internal.session

import android.content.SharedPreferences
import com.zoho.apptics.DebugLogger
import com.zoho.apptics.analytics.AppticsAnalytics
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.getCurrentTime
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Tracks the single live session by operating on [AppticsModule] session holder values.
 *
 * Persistence handled:
 *   - Paused session → pending JSON in SharedPreferences, recovered by [recoverPendingSessionIfAny] on next construction.
 *   - Orphaned session reported by [AppticsModule.orphanedSession] → recorded by [recoverOrphanedSession].
 */
internal class SessionTracker(private val preferences: SharedPreferences) {

    var currentSession: Session? = null
        private set

    // Tracks which orphaned session was already recovered in this process to avoid duplicate writes.
    private var recoveredOrphanedStartTime: Long = 0
    private var recoveredPendingStartTime: Long = 0

    /**
     * Pending recovery runs before any other call, so recoveredPendingStartTime is set before
     * recoverOrphanedSession compares against it.
     */
    init {
        recoverPendingSessionIfAny()
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Session lifecycle
    // ──────────────────────────────────────────────────────────────────────────

    /**
     * Reads [AppticsModule.sessionStartTime] and creates a [Session] for it.
     * No-ops when the holder is 0 or the current session already has that start time.
     */
    fun startSession() {
        val epochStart = AppticsModule.sessionStartTime
        if (epochStart == 0L) return

        // The same holder start time means the same session; replacing it would lose the values
        // already collected.
        currentSession?.let { existing ->
            if (existing.startTime == epochStart) return
        }

        currentSession = newSession(epochStart, batteryIn = AppticsModule.batteryLevel)
    }

    private fun newSession(startTime: Long, batteryIn: Int): Session = Session(
        startTime  = startTime,
        batteryIn  = batteryIn
    ).apply {
        ram             = AppticsModule.totalRAM
        serviceProvider = AppticsModule.serviceProvider
        orientation     = AppticsModule.orientation.value
        edge            = AppticsModule.edgeStatus
        networkStatus   = AppticsModule.networkStatus
        rom             = AppticsModule.ROM
    }

    private fun sessionForEnd(): Session? {
        currentSession?.let { return it }
        val epochStart = AppticsModule.sessionStartTime
        if (epochStart == 0L) return null
        // This takes AppticsModule.batteryLevelIn, not the batteryLevel used by startSession.
        return newSession(startTime = epochStart, batteryIn = AppticsModule.batteryLevelIn)
    }

    /**
     * Fills in [Session.endTime], [Session.batteryOut], and [Session.isFirstSession] then writes the session JSON to
     * SharedPreferences, so that [recoverPendingSessionIfAny] can restore it on the next [SessionTracker] construction.
     */
    fun pauseSession() {
        // Keeps the rebuilt session so a later resume or end works on this same object.
        val session = currentSession ?: sessionForEnd()?.also { currentSession = it } ?: return
        session.endTime = AppticsModule.lastPauseTimestamp.takeIf { it != 0L } ?: getCurrentTime()
        session.batteryOut = AppticsModule.batteryLevel
        // lastOpened only advances on end or recovery, so the check compares against the previous
        // session's start.
        session.isFirstSession = isFirstOpened(session.startTime)
        val json = session.asJSON() ?: return
        // commit writes synchronously, so the pending record is stored before this returns.
        preferences.edit().putString("pendingSessionJson", json.toString()).commit()
        DebugLogger.debug("Session paused: updated data to preference.")
    }

    /**
     * Clears [Session.endTime] and [Session.batteryOut] so the session can be extended rather than ended,
     * and drops the pending session JSON.
     */
    fun resumePendingSession() {
        // These are the initializer values, so asJSON returns null again until the next pause or
        // end.
        currentSession?.also { it.endTime = 0; it.batteryOut = -1 }
        clearPendingData()
    }

    /**
     * Fills in endTime/batteryOut if they are not yet set, then persists the session via [AppticsAnalytics].
     */
    fun endSession() {
        sessionForEnd()?.also { session ->
            if (session.endTime == 0L) {
                session.endTime = AppticsModule.lastPauseTimestamp.takeIf { it != 0L } ?: getCurrentTime()
                session.batteryOut = AppticsModule.batteryLevel
                session.isFirstSession = isFirstOpened(session.startTime)
            }
            AppticsAnalytics.addEngagementData(session)
            recordLastOpened(session.startTime)
            // Removes the pending copy so the next construction does not enqueue this session a
            // second time.
            preferences.edit().remove("pendingSessionJson").commit()
        }
        // Cleared even when there was nothing to end.
        currentSession = null
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Recovery
    // ──────────────────────────────────────────────────────────────────────────

    /**
     * Persists a session that ended abnormally. Reconstructs the full [Session] object from the
     * [AppticsModule.orphanedSession] fields and the current device info, then enqueues it.
     */
    fun recoverOrphanedSession() {
        val orphaned = AppticsModule.orphanedSession ?: return
        // The pending JSON read at construction already enqueued a session with this start time.
        if (orphaned.startTime == recoveredPendingStartTime) {
            DebugLogger.debug("Orphaned session already recovered from the pending session JSON.")
            return
        }
        if (orphaned.startTime == recoveredOrphanedStartTime) {
            DebugLogger.debug("Orphaned session already recovered in this process.")
            return
        }
        // Set before enqueueing, so a repeated call in this process returns early.
        recoveredOrphanedStartTime = orphaned.startTime

        val session = Session(
            startTime = orphaned.startTime,
            batteryIn = orphaned.batteryIn
        ).apply {
            // batteryOut stays -1. Device details below are read now, not from when the orphaned
            // session ran.
            endTime         = orphaned.endTime
            isFirstSession  = isFirstOpened(orphaned.startTime)
            ram             = AppticsModule.totalRAM
            serviceProvider = AppticsModule.serviceProvider
            orientation     = AppticsModule.orientation.value
            edge            = AppticsModule.edgeStatus
            networkStatus   = AppticsModule.networkStatus
            rom             = AppticsModule.ROM
        }
        AppticsAnalytics.addEngagementData(session)
        recordLastOpened(orphaned.startTime)
    }

    /**
     * On construction: if a pending session JSON exists, enqueues it and removes it from the preferences.
     */
    private fun recoverPendingSessionIfAny() {
        val json = preferences.getString("pendingSessionJson", null) ?: return
        try {
            val session = Session.fromJSON(JSONObject(json)) ?: return
            AppticsAnalytics.addEngagementData(session)
            recordLastOpened(session.startTime)
            recoveredPendingStartTime = session.startTime
            DebugLogger.debug("Recovered pending session data.")
        } catch (e: Exception) {
            DebugLogger.error("SessionTracker", e)
        } finally {
            // Runs on parse failure too, so an unreadable record is dropped rather than retried on
            // every construction.
            clearPendingData()
        }
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Helpers
    // ──────────────────────────────────────────────────────────────────────────

    private fun clearPendingData() {
        preferences.edit()
            .remove("pendingSessionJson")
            .apply()
    }

    private fun recordLastOpened(startTime: Long) {
        // lastOpened only moves forward. For example, with a stored value of 2000 and a start of
        // 1500, nothing changes.
        if (startTime <= preferences.getLong("lastOpened", 0L)) {
            return
        }
        preferences.edit().putLong("lastOpened", startTime).apply()
    }

    private fun isFirstOpened(startTime: Long): Boolean {
        val lastOpened = preferences.getLong("lastOpened", 0)
        // With no earlier session on record, this one counts as first.
        if (lastOpened == 0L) return true
        // Compares calendar days in AppticsModule.timeZoneString. For example, 23:50 and 00:10 on
        // the next day give true. A null zone gives false.
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.US)
        return AppticsModule.timeZoneString?.let { zone ->
            sdf.timeZone = TimeZone.getTimeZone(zone)
            sdf.format(Date(lastOpened)) != sdf.format(Date(startTime))
        } ?: false
    }
}
