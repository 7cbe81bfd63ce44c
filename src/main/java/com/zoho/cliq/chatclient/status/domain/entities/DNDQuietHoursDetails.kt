package com.zoho.cliq.chatclient.status.domain.entities

/**
 * Only the enabled flag is mutable; start and end times are fixed.
 */
data class DNDQuietHoursDetails(
    var isQuietHoursEnabled: Boolean = false,
    val quietHoursStart: QuietHours.StartTime = QuietHours.StartTime(),
    val quietHoursEnd: QuietHours.EndTime = QuietHours.EndTime()
) {

    /**
     * Returns quiet hours time span as "start-end"
     */
    val quietHours: String
        get() = "${quietHoursStart.time}-${quietHoursEnd.time}"

    /**
     * Returns [quietHours] with respected to [isQuietHoursEnabled] state, returns empty string if is not enabled
     */
    val quietHoursIfEnabled: String
        get() = if(isQuietHoursEnabled) quietHours else ""

    /**
     * Verifies whether the span between the selected start time and end time is at most 23 hours
     *
     * When [quietHoursStart] is equal to [quietHoursEnd] returns false because, equal has many scenarios
     * [0, 24], [6, 6] etc. Hence to keep simple it will return false for the equal time scenario
     *
     */
    fun isSelectionWithinLimit(): Boolean {
        val startOffsetInSec = quietHoursStart.getDurationInSeconds()
        val endOffsetInSec = quietHoursEnd.getDurationInSeconds()

        if(startOffsetInSec == endOffsetInSec) {
            return false
        }

        // Start later than end wraps past midnight: start 79200, end 21600 gives 86400 - 79200 +
        // 21600 = 28800 seconds.
        return if(startOffsetInSec > endOffsetInSec) {
             (86400L - startOffsetInSec + endOffsetInSec) <= 82800L
        } else {
             // 82800 seconds is 23 hours, so a span of exactly 23 hours still passes.
             endOffsetInSec - startOffsetInSec <= 82800L
        }
    }
}
