/*
 * Holds one heatmap stats row read through Room, each body property bound to a named column.
 */
package com.zoho.apptics.core.heatmap

import androidx.room.ColumnInfo

/**
 * Equality, hashCode and copy use only deviceRowId and userRowId, so two rows that differ only in
 * rowId compare equal.
 */
internal data class HeatmapStats(
    val deviceRowId: Int,
    val userRowId: Int
) {

    @ColumnInfo(name = "rowid")
    var rowId: Int = 0

    @ColumnInfo(name = "session_stat_time")
    var sessionStartTime: Long = 0L

    @ColumnInfo(name = "stat_json")
    var statsJson: String = ""

    @ColumnInfo(name = "sync_failed_counter")
    var syncFailedCounter: Int = 0

    @ColumnInfo(name = "first_attempt_time")
    var firstAttemptTimestamp: Long = 0

    @ColumnInfo(name = "last_attempt_time")
    var lastAttemptTimestamp: Long = 0

    @ColumnInfo(name = "retry_count")
    var retryCount: Int = 0
}
