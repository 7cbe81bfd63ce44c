package com.zoho.apptics.pns

import android.content.ContentValues
import androidx.room.RoomDatabase
import com.zoho.apptics.core.exec
import com.zoho.apptics.core.insertRow
import com.zoho.apptics.core.int
import com.zoho.apptics.core.long
import com.zoho.apptics.core.placeholders
import com.zoho.apptics.core.queryList

/** Room data access for the pnstats table. */
internal class PNStatsDao_Impl(private val __db: RoomDatabase) : PNStatsDao {
    override suspend fun fetchStats(rowId: Int): List<PNStats> =
        __db.queryList("select * from pnstats where pn_row_id = ?", listOf(rowId)) { c ->
            PNStats(c.int("device_row_id"), c.int("user_row_id"), c.int("status"), c.long("happenstime")).apply {
                this.rowId = c.int("pn_row_id"); syncCount = c.int("synccount")
            }
        }

    override suspend fun insert(pnStat: PNStats) {
        __db.insertRow("pnstats", ContentValues().apply {
            put("device_row_id", pnStat.deviceRowId); put("user_row_id", pnStat.userRowId)
            put("status", pnStat.status); put("happenstime", pnStat.happensTime); put("synccount", pnStat.syncCount)
        })
    }

    override suspend fun updateSyncFailedCounter(rows: List<Int>) =
        __db.exec("update pnstats set synccount = synccount + 1 where pn_row_id IN (${placeholders(rows)})", rows)

    override suspend fun deleteOlderData(timeInMillisBefore: Long) =
        __db.exec("delete from pnstats where happenstime < ?", listOf(timeInMillisBefore))

    override suspend fun deleteStats(rows: List<Int>) =
        __db.exec("delete from pnstats where pn_row_id IN (${placeholders(rows)})", rows)

    override suspend fun deleteByDeviceRowIds(deviceRowIds: List<Int>) =
        __db.exec("delete from pnstats where device_row_id IN (${placeholders(deviceRowIds)})", deviceRowIds)

    override suspend fun deleteWithSyncFailedThreshold(threshold: Int) =
        __db.exec("delete from pnstats where synccount >= ?", listOf(threshold))
}
