package com.zoho.apptics.core.engage

/** One stored batch of engagement data (table EngagementStats). */
data class EngagementStats(val deviceRowId: Int, val userRowId: Int) {
    var rowId: Int = 0
    var sessionStartTime: Long = 0L
    var statsJson: String = ""
    var syncFailedCounter: Int = 0
    var retryCount: Int = 0
    var firstAttemptTimestamp: Long = 0L
    var lastAttemptTimestamp: Long = 0L
}
