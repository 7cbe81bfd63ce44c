/*
 * Reads and writes rows of the PNStats table through helper extensions on the Room database.
 * fetchStats maps the cursor columns back to PNStats, and insert writes every column except rowId.
 * The other methods update or delete rows chosen by a list of row ids, a device row id list, age
 * or sync-failure count. syncCount goes up by one for each failed sync, and
 * deleteWithSyncFailedThreshold removes the rows that have reached the limit.
 */
package com.zoho.apptics.pns

import android.content.ContentValues
import androidx.room.RoomDatabase
import com.zoho.apptics.core.exec
import com.zoho.apptics.core.insertRow
import com.zoho.apptics.core.int
import com.zoho.apptics.core.long
import com.zoho.apptics.core.placeholders
import com.zoho.apptics.core.queryList

/** Room data access for the PNStats table (columns as DeviceDao_Impl queries them). */
internal class PNStatsDao_Impl(private val __db: RoomDatabase) : PNStatsDao {
    override suspend fun fetchStats(rowId: Int): List<PNStats> =
        __db.queryList("SELECT * FROM PNStats WHERE rowId = ?", listOf(rowId)) { c ->
            PNStats(c.int("deviceRowId"), c.int("userRowId"), c.int("status"), c.long("happensTime")).apply {
                // rowId and syncCount are not constructor parameters, so they are set on the built
                // object.
                this.rowId = c.int("rowId"); syncCount = c.int("syncCount")
            }
        }

    override suspend fun insert(pnStat: PNStats) {
        // rowId is not written here; only the event's fields and its current syncCount are.
        __db.insertRow("PNStats", ContentValues().apply {
            put("deviceRowId", pnStat.deviceRowId); put("userRowId", pnStat.userRowId)
            put("status", pnStat.status); put("happensTime", pnStat.happensTime); put("syncCount", pnStat.syncCount)
        })
    }

    /**
     * Adds exactly one to each listed row, so every failed sync counts once per call.
     */
    override suspend fun updateSyncFailedCounter(rows: List<Int>) =
        __db.exec("UPDATE PNStats SET syncCount = syncCount + 1 WHERE rowId IN (${placeholders(rows)})", rows)

    /**
     * The comparison is strict: a row whose happensTime equals the cutoff stays.
     */
    override suspend fun deleteOlderData(timeInMillisBefore: Long) =
        __db.exec("DELETE FROM PNStats WHERE happensTime < ?", listOf(timeInMillisBefore))

    override suspend fun deleteStats(rows: List<Int>) =
        __db.exec("DELETE FROM PNStats WHERE rowId IN (${placeholders(rows)})", rows)

    override suspend fun deleteByDeviceRowIds(deviceRowIds: List<Int>) =
        __db.exec("DELETE FROM PNStats WHERE deviceRowId IN (${placeholders(deviceRowIds)})", deviceRowIds)

    /**
     * A count equal to the threshold is deleted too: with threshold 3, rows at 3 or more are
     * removed.
     */
    override suspend fun deleteWithSyncFailedThreshold(threshold: Int) =
        __db.exec("DELETE FROM PNStats WHERE syncCount >= ?", listOf(threshold))
}
