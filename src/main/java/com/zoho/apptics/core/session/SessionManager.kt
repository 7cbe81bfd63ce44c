package com.zoho.apptics.core.session

/**
 * Keeps the live session in memory and mirrors it into persisted open-session keys. A later
 * process can then recover a session that was never closed. A start time of 0 means "no session"
 * everywhere. Heartbeats bound how stale the persisted last-seen time can be, so a recovered
 * session ends close to when the process really stopped.
 */
internal interface SessionManager {

    /** Start time of the session that is currently live, or 0 when none is active. */
    val currentSessionStartTime: Long

    /** Start time of the most recently started session; survives process death. 0 if never started. */
    val lastSessionStartTime: Long

    /** Whether the app is currently in the foreground. */
    val isAppInForeground: Boolean

    /** Session found persisted but never closed by a previous process; set by [recoverOrphanedSession] when one exists. */
    val orphanedSession: OrphanedSession?

    /** Start a session and mark persisted cursor. */
    fun startSession(startTime: Long, batteryIn: Int)

    /** Reflect app visibility, updating the live flag and persisting open-session metadata. */
    fun setAppInForeground(inForeground: Boolean)

    /**
     * Start a session at process init if session history does not exist.
     * @return `true` when a session was started; `false` when a callback already
     *         started the session or a previous persisted session exists.
     */
    fun startLaunchSessionIfNoHistory(batteryIn: Int): Boolean

    /** Re-persist the live session's start time, last-seen time and battery level. */
    fun repersistLiveSession()

    /** Cancel any pending heartbeat write and clear persisted open-session metadata. */
    fun closeSession()

    /** Clear state and persisted open-session metadata. */
    fun endSession()

    /**
     * Refresh the liveness heartbeat for the open session, throttled to ~every 5s; a trailing
     * write is scheduled so a kill shortly after this call still leaves its last-seen time
     * within the interval. Pass `force = true` to write immediately.
     */
    fun touchSession(force: Boolean = false)

    /** Recover a session left open by a previous process from the open-session record + OS-recorded process exit, clearing the record. */
    fun recoverOrphanedSession()

    /** Reference for the session currently in progress (live, else last persisted). */
    fun resolveSessionReference(): SessionReference

    /** Reference for the session that was active at [timestamp]. */
    fun resolveSessionReferenceAt(timestamp: Long): SessionReference
}
