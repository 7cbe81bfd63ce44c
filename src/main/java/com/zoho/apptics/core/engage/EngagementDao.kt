/*
 * Room access to the engagements table, which queues engagement rows for upload: rows are
 * inserted, read lowest-rowId first, have their attempt counts and sync times updated after each
 * try, and are pruned by age, attempt count or device.
 */
package com.zoho.apptics.core.engage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface EngagementDao {

    /**
     * A row whose primary key already exists is replaced rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(engagementStats: EngagementStats)

    /**
     * Removes only rows strictly above the retry limit, so a row at exactly the limit stays,
     * unlike the inclusive deleteWithSyncFailedThreshold.
     */
    @Query("DELETE FROM engagements WHERE attemptCount > ${Constants.MAX_ENGAGEMENT_SYNC_RETRY_COUNT}")
    suspend fun deleteAttemptsExceed()

    @Update
    suspend fun update(engagementStats: EngagementStats)

    /**
     * Stamps the sync time and zeroes the counter in one statement, so the row is retried as if it
     * were new.
     */
    @Query("UPDATE engagements SET lastSyncTime = :lastAttemptTime, attemptCount = 0 WHERE rowId = :rowId")
    suspend fun resetAttempt(rowId: Int, lastAttemptTime: Long)

    /**
     * Returns the row with the lowest rowId, or null when the table is empty.
     */
    @Query("SELECT * from engagements order by rowId ASC LIMIT 1")
    suspend fun fetchEngagement(): EngagementStats?

    @Query("SELECT * from engagements where rowId = :rowId")
    suspend fun fetchEngagement(rowId: Int): EngagementStats?

    @Query("UPDATE engagements SET lastSyncTime = :lastAttemptTime WHERE rowId = :rowId")
    suspend fun updatePreviousSyncTime(rowId: Int, lastAttemptTime: Long)

    /**
     * The increment happens in SQL, so the row need not be read first.
     */
    @Query("UPDATE engagements SET attemptCount = (attemptCount+1) WHERE rowId = :rowId")
    suspend fun updateSyncFailedCounter(rowId: Int)

    /**
     * The comparison is strict: a row stamped exactly at the cutoff survives.
     */
    @Query("DELETE FROM engagements WHERE lastSyncTime < :timeInMillisBefore")
    suspend fun deleteOlderData(timeInMillisBefore: Long)

    @Query("DELETE FROM engagements WHERE deviceRowId IN (:deviceRowIds)")
    suspend fun deleteByDeviceRowIds(deviceRowIds: List<Int>)

    @Query("SELECT * from engagements where rowId = :rowId")
    suspend fun getEngagement(rowId: Int): EngagementStats?

    @Query("DELETE FROM engagements where rowId = :rowId")
    suspend fun deleteEngagement(rowId: Int)

    /**
     * Inclusive: with threshold 3, a row whose attemptCount is 3 is deleted.
     */
    @Query("DELETE FROM engagements WHERE attemptCount >= :threshold")
    suspend fun deleteWithSyncFailedThreshold(threshold: Int)

    @Query("SELECT COUNT(rowId) FROM engagements")
    suspend fun count(): Int
}
