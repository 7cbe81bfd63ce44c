package com.zoho.apptics.core.session

/**
 * @param sessionStartTime start time of the session an event belongs to; 0 when unknown
 * @param isBackground whether the event was captured while the app was not visible to the user
 */
internal data class SessionReference(val sessionStartTime: Long, val isBackground: Boolean) {
    /** Whether a session start time is known. */
    val isValid get() = sessionStartTime != 0L
    /**
     * NORMAL in the foreground, BACKGROUND otherwise; HEADLESS is never produced here.
     */
    val sessionStatus get() = SessionStatus.of(isBackground)

    companion object {
        // Unknown session, counted as background.
        val NONE = SessionReference(sessionStartTime = 0L, isBackground = true)
    }
}
