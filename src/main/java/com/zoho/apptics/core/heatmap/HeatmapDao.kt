/*
 * Room access to stored heatmap rows, addressed by row_id. After a sync, a row either gets
 * previous_sync_time stamped or its sync_failed_counter incremented, and both updates null its
 * segments. Purges remove rows by failure threshold, by the -2 last_attempt_time marker, or by id.
 */
package com.zoho.apptics.core.heatmap

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
internal interface HeatmapDao {

    @Insert
    suspend fun insert(stats: HeatmapStats)

    /**
     * Has no filter; when several rows exist, Room returns only the first one it reads.
     */
    @Query("SELECT * FROM HeatmapStats")
    suspend fun fetchHeatmapStats(): HeatmapStats?

    @Query("SELECT * FROM HeatmapStats WHERE row_id = :rowId LIMIT 1 ")
    suspend fun fetchHeatmapStats(rowId: Int): HeatmapStats?

    @Query("SELECT row_id FROM HeatmapStats")
    suspend fun count(): Int?

    @Query("SELECT * FROM HeatmapStats WHERE row_id = :rowId LIMIT 1")
    suspend fun fetchHeatmapStatsByRowId(rowId: Int): HeatmapStats?


    @Update
    suspend fun update(stats: HeatmapStats)

    @Query("UPDATE HeatmapStats SET previous_sync_time = :timestamp, segments=null WHERE row_id= :rowId")
    suspend fun updatePreviousSyncTime(rowId: Int, timestamp: Long)

    /**
     * Like updatePreviousSyncTime, this nulls segments, so a failed sync also discards them.
     */
    @Query("UPDATE HeatmapStats SET segments=null, sync_failed_counter=sync_failed_counter + 1 WHERE row_id= :rowId")
    suspend fun updateSyncFailedCounter(rowId: Int)

    /**
     * Inclusive: with threshold 5 a row whose counter is 5 is deleted.
     */
    @Query("DELETE FROM HeatmapStats where sync_failed_counter>= :threshold")
    suspend fun deleteWithSyncFailedThreshold(threshold: Int)

    /**
     * Changes only last_attempt_time; segments and the failure counter stay as they are.
     */
    @Query("UPDATE HeatmapStats SET last_attempt_time = :timestamp WHERE row_id=:rowId")
    suspend fun resetAttempt(rowId: Int, timestamp: Long)

    @Query("DELETE FROM HeatmapStats WHERE last_attempt_time = -2")
    suspend fun deleteAttemptsExceed()

    @Query("DELETE FROM HeatmapStats WHERE row_id = :rowId")
    suspend fun deleteHeatmapStats(rowId: Int)

}
