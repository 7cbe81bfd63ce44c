/*
 * Implements ANRDao as hand-written SQL on the ANRStats table, through the helpers insertRow,
 * queryList, updateRow, exec and placeholders; read turns a cursor row into ANRStats and values
 * does the reverse. Stored ANRs are walked one at a time within each (device, user) group in
 * ascending rowId: getFirstANRStats starts after 0 and getNextANRStats starts after the last rowId
 * seen. Sending state lives in syncFailedCounter, retryCount and lastAttemptTimestamp, which the
 * bulk UPDATE statements change for a whole list of rowIds at once.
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

/** Room data access for the ANRStats table. */
internal class ANRDao_Impl(private val __db: RoomDatabase) : ANRDao {
    /**
     * values leaves rowId out while it is 0, so a new record does not write 0 as its id.
     */
    override suspend fun insertANR(anrStats: ANRStats): Long = __db.insertRow("ANRStats", values(anrStats))

    /**
     * One entry for each distinct (deviceRowId, userRowId) pair that has at least one row; an
     * empty table gives an empty list.
     */
    override suspend fun getANRGroups(): List<ExceptionGroups> =
        __db.queryList("SELECT DISTINCT deviceRowId, userRowId FROM ANRStats", emptyList()) { ExceptionGroups(it.int("deviceRowId"), it.int("userRowId")) }

    /**
     * Starting after rowId 0 gives the group's row with the lowest rowId above 0.
     */
    override suspend fun getFirstANRStats(deviceRowId: Int, userRowId: Int): ANRStats? = getNextANRStats(deviceRowId, userRowId, 0)

    /**
     * With group rows 3, 7 and 9, afterRowId 3 gives row 7 and afterRowId 9 gives null, which ends
     * the walk.
     */
    override suspend fun getNextANRStats(deviceRowId: Int, userRowId: Int, afterRowId: Int): ANRStats? =
        __db.queryList("SELECT * FROM ANRStats WHERE deviceRowId = ? AND userRowId = ? AND rowId > ? ORDER BY rowId ASC LIMIT 1",
            listOf(deviceRowId, userRowId, afterRowId), ::read).firstOrNull()

    override suspend fun getANRStats(rowIds: List<Int>): List<ANRStats> =
        __db.queryList("SELECT * FROM ANRStats WHERE rowId IN (${placeholders(rowIds)})", rowIds, ::read)

    /**
     * One UPDATE per record, keyed by its rowId, writes back every column from the object's
     * fields.
     */
    override suspend fun updateANRStats(anrStats: List<ANRStats>) {
        anrStats.forEach { __db.updateRow("ANRStats", values(it), "rowId", it.rowId) }
    }

    override suspend fun deleteANR(rowIds: List<Int>) =
        __db.exec("DELETE FROM ANRStats WHERE rowId IN (${placeholders(rowIds)})", rowIds)

    /**
     * Deletes a row when either test holds. With cutoff 1000 and threshold 3, a row at timestamp
     * 900 goes, and so does a newer row whose counter has reached 3.
     */
    override suspend fun deleteANRStats(timeInMillisBefore: Long, syncFailedThreshold: Int) =
        __db.exec("DELETE FROM ANRStats WHERE timestamp < ? OR syncFailedCounter >= ?", listOf(timeInMillisBefore, syncFailedThreshold))

    override suspend fun updateSyncFailedCounter(rowIds: List<Int>) =
        __db.exec("UPDATE ANRStats SET syncFailedCounter = syncFailedCounter + 1 WHERE rowId IN (${placeholders(rowIds)})", rowIds)

    /**
     * retryCount drops by one but stops at 0 (2 becomes 1, 0 stays 0). lastAttemptTime is bound
     * first because its ? comes before the IN list.
     */
    override suspend fun resetAttempts(rowIds: List<Int>, lastAttemptTime: Long) =
        __db.exec("UPDATE ANRStats SET retryCount = CASE WHEN retryCount > 0 THEN retryCount - 1 ELSE 0 END, lastAttemptTimestamp = ? WHERE rowId IN (${placeholders(rowIds)})", listOf(lastAttemptTime) + rowIds)

    /**
     * Sets only the attempt time; retryCount is left as it is.
     */
    override suspend fun updatePreviousSyncTimestamp(rowIds: List<Int>, lastAttemptTime: Long) =
        __db.exec("UPDATE ANRStats SET lastAttemptTimestamp = ? WHERE rowId IN (${placeholders(rowIds)})", listOf(lastAttemptTime) + rowIds)

    override suspend fun deleteByDeviceRowIds(deviceRowIds: List<Int>) =
        __db.exec("DELETE FROM ANRStats WHERE deviceRowId IN (${placeholders(deviceRowIds)})", deviceRowIds)

    /**
     * The column names here and in values must match the ANRStats table, because read looks each
     * column up by name.
     */
    private fun read(c: Cursor) = ANRStats(c.int("deviceRowId"), c.int("userRowId"), c.long("timestamp")).apply {
        rowId = c.int("rowId"); anrJson = c.string("anrJson"); sessionStartTime = c.long("sessionStartTime")
        syncFailedCounter = c.int("syncFailedCounter"); retryCount = c.int("retryCount")
        firstAttemptTimestamp = c.long("firstAttemptTimestamp"); lastAttemptTimestamp = c.long("lastAttemptTimestamp")
    }

    private fun values(s: ANRStats) = ContentValues().apply {
        // rowId is put only when it is non-zero, so the same mapping serves insertRow for new
        // records and updateRow for stored ones.
        put("deviceRowId", s.deviceRowId); put("userRowId", s.userRowId); put("timestamp", s.timestamp); if (s.rowId != 0) put("rowId", s.rowId)
        put("anrJson", s.anrJson); put("sessionStartTime", s.sessionStartTime); put("syncFailedCounter", s.syncFailedCounter)
        put("retryCount", s.retryCount); put("firstAttemptTimestamp", s.firstAttemptTimestamp); put("lastAttemptTimestamp", s.lastAttemptTimestamp)
    }
}
