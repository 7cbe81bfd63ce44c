package com.zoho.apptics.core.exceptions

/** A stored crash (table CrashStats). */
data class CrashStats(val deviceRowId: Int, val userRowId: Int) {
    var rowId: Int = 0
    var crashJson: String = ""
    var sessionStartTime: Long = 0L
    var syncFailedCounter: Int = 0
    var retryCount: Int = 0
    var firstAttemptTimestamp: Long = 0L
    var lastAttemptTimestamp: Long = 0L
}

/** A stored non-fatal exception (table NonFatalStats). */
data class NonFatalStats(val deviceRowId: Int, val userRowId: Int, var sessionStartTime: Long = 0L) {
    var rowId: Int = 0
    var nonFatalJson: String = ""
    var syncFailedCounter: Int = 0
    var retryCount: Int = 0
    var firstAttemptTimestamp: Long = 0L
    var lastAttemptTimestamp: Long = 0L
}

/** A stored ANR (table ANRStats). */
data class ANRStats(val deviceRowId: Int, val userRowId: Int, val timestamp: Long) {
    var rowId: Int = 0
    var anrJson: String = ""
    var sessionStartTime: Long = 0L
    var syncFailedCounter: Int = 0
    var retryCount: Int = 0
    var firstAttemptTimestamp: Long = 0L
    var lastAttemptTimestamp: Long = 0L
}

/** The device and user that a set of stored exceptions belongs to; they are sent together. */
data class ExceptionGroups(val deviceRowId: Int, val userRowId: Int)

/** Retry data sent along with a batch. */
data class RetryInfo(val retryCount: Int?, val firstAttemptTimestamp: Long?, val lastAttemptTimestamp: Long?)
