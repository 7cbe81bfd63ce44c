/*
 * Room data access for pnstats rows, keyed by pn_row_id and device_row_id: suspend calls fetch and
 * insert rows, count failed syncs, and prune rows by age, id, device or failure count.
 */
package com.zoho.apptics.pns

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
internal interface PNStatsDao {

    @Transaction
    @Query("select * from pnstats where pn_row_id = :rowId")
    suspend fun fetchStats(rowId : Int) : List<PNStats>

    /**
     * ABORT makes a conflicting insert throw instead of replacing the row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(pnStat : PNStats)

    /**
     * Each failed sync adds one, so with threshold 3 the delete below removes a row after its
     * third failure.
     */
    @Query("update pnstats set synccount = syncCount + 1 where pn_row_id IN (:rows)")
    suspend fun updateSyncFailedCounter(rows : List<Int>)

    @Query(
        "delete from pnstats where happenstime < :timeInMillisBefore"
    )
    /**
     * Rows stamped exactly at the cutoff are kept.
     */
    suspend fun deleteOlderData(timeInMillisBefore : Long)

    @Query("delete from pnstats where pn_row_id IN (:rows)")
    suspend fun deleteStats(rows : List<Int>)

    @Query("delete from pnstats where device_row_id IN (:deviceRowIds)")
    suspend fun deleteByDeviceRowIds(deviceRowIds: List<Int>)

    @AppticsManualTransaction
    @Query("delete from pnstats where synccount >= :threshold")
    suspend fun deleteWithSyncFailedThreshold(threshold : Int)

}
