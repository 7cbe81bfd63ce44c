package com.zoho.apptics.core.session

/**
 * Rebuilt from the persisted open-session keys. On recovery, endTime is raised to at least
 * startTime.
 */
internal data class OrphanedSession(
    val startTime: Long,
    val endTime: Long,
    val batteryIn: Int,
    /** Time the session was sent to the background, or 0 when it never was. */
    val pausedAt: Long = 0L,
)
