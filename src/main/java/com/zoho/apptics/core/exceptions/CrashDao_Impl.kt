/*
 * Implements CrashDao as hand-written SQL on the CrashStats table, mapping rows to and from
 * CrashStats through read and values. Callers list the (device, user) groups, then step through
 * each group by calling getNextCrash with the last rowId seen, starting from 0. After each send
 * attempt the bulk statements change the failure counter, retryCount and lastAttemptTimestamp for
 * the rowIds involved. Unlike the ANR table, age here is measured by sessionStartTime, and rows
 * whose sessionStartTime is 0 are never deleted for age.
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

/** Room data access for the CrashStats table. */
internal class CrashDao_Impl(private val __db: RoomDatabase) : CrashDao {
    /**
     * rowId is left out of the values while it is 0, so the stored id is not taken from the new
     * object.
     */
    override suspend fun insert(crashStats: CrashStats): Long = __db.insertRow("CrashStats", values(crashStats))

    /**
     * Yields one entry per distinct (deviceRowId, userRowId) pair that has crashes.
     */
    override suspend fun getCrashGroups(): List<ExceptionGroups> =
        __db.queryList("SELECT DISTINCT deviceRowId, userRowId FROM CrashStats", emptyList()) { ExceptionGroups(it.int("deviceRowId"), it.int("userRowId")) }

    /**
     * With no separate first-row query, a caller passes afterRowId 0 to get the group's lowest
     * rowId above 0. For example, with rows 4 and 8, afterRowId 4 gives 8 and afterRowId 8 gives
     * null.
     */
    override suspend fun getNextCrash(deviceRowId: Int, userRowId: Int, afterRowId: Int): CrashStats? =
        __db.queryList("SELECT * FROM CrashStats WHERE deviceRowId = ? AND userRowId = ? AND rowId > ? ORDER BY rowId ASC LIMIT 1",
            listOf(deviceRowId, userRowId, afterRowId), ::read).firstOrNull()

    override suspend fun getCrashes(rowIds: List<Int>): List<CrashStats> =
        __db.queryList("SELECT * FROM CrashStats WHERE rowId IN (${placeholders(rowIds)})", rowIds, ::read)

    /**
     * Each crash is rewritten in full by its own UPDATE keyed on rowId.
     */
    override suspend fun updateAll(crashes: List<CrashStats>) {
        crashes.forEach { __db.updateRow("CrashStats", values(it), "rowId", it.rowId) }
    }

    override suspend fun deleteCrashes(rowIds: List<Int>) =
        __db.exec("DELETE FROM CrashStats WHERE rowId IN (${placeholders(rowIds)})", rowIds)

    /**
     * Adds one to the failure counter; deleteOlderCrashes later removes rows whose counter has
     * reached the threshold.
     */
    override suspend fun updateSyncFailedCounter(rowIds: List<Int>) =
        __db.exec("UPDATE CrashStats SET syncFailedCounter = syncFailedCounter + 1 WHERE rowId IN (${placeholders(rowIds)})", rowIds)

    override suspend fun updatePreviousSyncTime(rowIds: List<Int>, lastAttemptTime: Long) =
        __db.exec("UPDATE CrashStats SET lastAttemptTimestamp = ? WHERE rowId IN (${placeholders(rowIds)})", listOf(lastAttemptTime) + rowIds)

    /**
     * The CASE keeps retryCount from going below 0 (1 becomes 0, 0 stays 0). The attempt time is
     * listed before the rowIds because its ? comes first in the SQL.
     */
    override suspend fun resetAttempt(rowIds: List<Int>, lastAttemptTime: Long) =
        __db.exec("UPDATE CrashStats SET retryCount = CASE WHEN retryCount > 0 THEN retryCount - 1 ELSE 0 END, lastAttemptTimestamp = ? WHERE rowId IN (${placeholders(rowIds)})", listOf(lastAttemptTime) + rowIds)

    /**
     * With cutoff 1000 and threshold 3, a crash whose session started at 500 is deleted. One with
     * sessionStartTime 0 stays unless its counter has reached 3.
     */
    override suspend fun deleteOlderCrashes(timeInMillisBefore: Long, syncFailedThreshold: Int) =
        __db.exec("DELETE FROM CrashStats WHERE (sessionStartTime < ? AND sessionStartTime != 0) OR syncFailedCounter >= ?", listOf(timeInMillisBefore, syncFailedThreshold))

    /**
     * COUNT(*) always returns exactly one row, so first() has a value even for an empty table.
     */
    override suspend fun count(): Int = __db.queryList("SELECT COUNT(*) FROM CrashStats", emptyList()) { it.getInt(0) }.first()

    /**
     * Removes every crash of the listed devices, whatever the user.
     */
    override suspend fun deleteByDeviceRowIds(deviceRowIds: List<Int>) =
        __db.exec("DELETE FROM CrashStats WHERE deviceRowId IN (${placeholders(deviceRowIds)})", deviceRowIds)

    /**
     * Columns are looked up by name, so they must match the CrashStats table.
     */
    private fun read(c: Cursor) = CrashStats(c.int("deviceRowId"), c.int("userRowId")).apply {
        rowId = c.int("rowId"); crashJson = c.string("crashJson"); sessionStartTime = c.long("sessionStartTime")
        syncFailedCounter = c.int("syncFailedCounter"); retryCount = c.int("retryCount")
        firstAttemptTimestamp = c.long("firstAttemptTimestamp"); lastAttemptTimestamp = c.long("lastAttemptTimestamp")
    }

    private fun values(s: CrashStats) = ContentValues().apply {
        // The id is written only for stored records (rowId non-zero), which lets updateAll reuse
        // this mapping.
        put("deviceRowId", s.deviceRowId); put("userRowId", s.userRowId); if (s.rowId != 0) put("rowId", s.rowId)
        put("crashJson", s.crashJson); put("sessionStartTime", s.sessionStartTime); put("syncFailedCounter", s.syncFailedCounter)
        put("retryCount", s.retryCount); put("firstAttemptTimestamp", s.firstAttemptTimestamp); put("lastAttemptTimestamp", s.lastAttemptTimestamp)
    }
}
