/*
 * Maps NonFatalStats rows to and from SQL through the shared helpers queryList, exec, insertRow
 * and updateRow, with read and values as the column mapping in each direction. Rows are fetched
 * one at a time for a device and user, and their attempt stamps and retry counts are updated
 * around uploads. Several delete paths prune rows by failure count, give-up marker, session time
 * or device. IN lists are built with placeholders over the given ids, so each id list supplies its
 * bound arguments in the same order.
 */
package com.zoho.apptics.core.exceptions

import android.content.ContentValues
import android.database.Cursor
import androidx.room.RoomDatabase
import com.zoho.apptics.core.exec
import com.zoho.apptics.core.insertRow
import com.zoho.apptics.core.int
import com.zoho.apptics.core.long
import com.zoho.apptics.core.placeholders
import com.zoho.apptics.core.queryList
import com.zoho.apptics.core.string
import com.zoho.apptics.core.updateRow

/**
 * Room data access for the NonFatalStats table. A non-fatal belongs to the session it was
 * recorded in (sessionStartTime); lastAttemptTimestamp -2 marks a row given up on.
 */
internal class NonFatalDao_Impl(private val __db: RoomDatabase) : NonFatalDao {
    /**
     * Returns the lowest rowId at or above fromRowId for this device and user that is not given up
     * on and was either never attempted (0) or last attempted more than 172800000 ms before
     * firstAttemptTimestamp. For example, with firstAttemptTimestamp 200000000 the cutoff is
     * 27200000, so a row stamped 20000000 qualifies and one stamped 30000000 does not.
     */
    override suspend fun getNonFatal(deviceRowId: Int, userRowId: Int, fromRowId: Int, firstAttemptTimestamp: Long): NonFatalStats? =
        __db.queryList("SELECT * FROM NonFatalStats WHERE deviceRowId = ? AND userRowId = ? AND rowId >= ? AND lastAttemptTimestamp != -2 AND (lastAttemptTimestamp = 0 OR lastAttemptTimestamp < ?) ORDER BY rowId ASC LIMIT 1",
            listOf(deviceRowId, userRowId, fromRowId, firstAttemptTimestamp - 172800000L), ::read).firstOrNull()

    override fun getNonFatals(rowIds: ArrayList<Int>): List<NonFatalStats> =
        __db.queryList("SELECT * FROM NonFatalStats WHERE rowId IN (${placeholders(rowIds)})", rowIds, ::read)

    override suspend fun deleteNonFatals(ids: List<Int>) =
        __db.exec("DELETE FROM NonFatalStats WHERE rowId IN (${placeholders(ids)})", ids)

    override suspend fun insert(nonFatalStats: NonFatalStats) {
        __db.insertRow("NonFatalStats", values(nonFatalStats))
    }

    override suspend fun updateAll(nonFatalStats: List<NonFatalStats>) {
        nonFatalStats.forEach { __db.updateRow("NonFatalStats", values(it), "rowId", it.rowId) }
    }

    override suspend fun updateSyncFailedCounter(ids: List<Int>) =
        __db.exec("UPDATE NonFatalStats SET syncFailedCounter = syncFailedCounter + 1 WHERE rowId IN (${placeholders(ids)})", ids)

    /**
     * Removes rows whose counter reached the threshold. With threshold 3, a row at 3 is deleted
     * and a row at 2 stays.
     */
    override suspend fun deleteNonFatalsWithSyncFailedThresold(threshold: Int) =
        __db.exec("DELETE FROM NonFatalStats WHERE syncFailedCounter >= ?", listOf(threshold))

    /**
     * The timestamp is bound first because its ? comes before the IN placeholders in the SQL.
     */
    override suspend fun updatePreviousSyncTime(rowIds: List<Int>, lastAttemptTime: Long) =
        __db.exec("UPDATE NonFatalStats SET lastAttemptTimestamp = ? WHERE rowId IN (${placeholders(rowIds)})", listOf(lastAttemptTime) + rowIds)

    /**
     * Gives back one retry, floored at 0 so the count never goes below zero, and stamps the same
     * rows with lastAttemptTime.
     */
    override fun resetAttempt(rowIds: List<Int>, lastAttemptTime: Long) =
        __db.exec("UPDATE NonFatalStats SET retryCount = CASE WHEN retryCount > 0 THEN retryCount - 1 ELSE 0 END, lastAttemptTimestamp = ? WHERE rowId IN (${placeholders(rowIds)})", listOf(lastAttemptTime) + rowIds)

    override suspend fun deleteAttemptsExceed() = __db.exec("DELETE FROM NonFatalStats WHERE lastAttemptTimestamp = -2")

    override suspend fun getNonFatalGroups(): List<ExceptionGroups> =
        __db.queryList("SELECT DISTINCT deviceRowId, userRowId FROM NonFatalStats", emptyList()) { ExceptionGroups(it.int("deviceRowId"), it.int("userRowId")) }

    /**
     * A null or empty list deletes nothing and runs no query.
     */
    override suspend fun deleteOlderNonFatal(rowIds: List<Int>?) {
        if (!rowIds.isNullOrEmpty()) deleteNonFatals(rowIds)
    }

    /**
     * Lowest rowId first.
     */
    override suspend fun getNonFatalRowIdsForSessionId(sessionId: Long): List<Int> =
        __db.queryList("SELECT rowId FROM NonFatalStats WHERE sessionStartTime = ? ORDER BY rowId ASC", listOf(sessionId)) { it.getInt(0) }

    override suspend fun deleteByDeviceRowIds(deviceRowIds: List<Int>) =
        __db.exec("DELETE FROM NonFatalStats WHERE deviceRowId IN (${placeholders(deviceRowIds)})", deviceRowIds)

    /**
     * The cutoff is inclusive, so a row whose sessionStartTime equals timeInMillisBefore is
     * deleted too.
     */
    override suspend fun deleteOlderNonFatals(timeInMillisBefore: Long) =
        __db.exec("DELETE FROM NonFatalStats WHERE sessionStartTime <= ?", listOf(timeInMillisBefore))

    private fun read(c: Cursor) = NonFatalStats(c.int("deviceRowId"), c.int("userRowId"), c.long("sessionStartTime")).apply {
        rowId = c.int("rowId"); nonFatalJson = c.string("nonFatalJson")
        syncFailedCounter = c.int("syncFailedCounter"); retryCount = c.int("retryCount")
        firstAttemptTimestamp = c.long("firstAttemptTimestamp"); lastAttemptTimestamp = c.long("lastAttemptTimestamp")
    }

    private fun values(s: NonFatalStats) = ContentValues().apply {
        // A rowId of 0 is left out of the values, so an insert does not write it; a set rowId is
        // written as it is.
        put("deviceRowId", s.deviceRowId); put("userRowId", s.userRowId); if (s.rowId != 0) put("rowId", s.rowId)
        put("nonFatalJson", s.nonFatalJson); put("sessionStartTime", s.sessionStartTime); put("syncFailedCounter", s.syncFailedCounter)
        put("retryCount", s.retryCount); put("firstAttemptTimestamp", s.firstAttemptTimestamp); put("lastAttemptTimestamp", s.lastAttemptTimestamp)
    }
}
