/*
 * Declares the storage contracts for crashes (CrashDao) and ANRs (ANRDao), which have the same
 * shape. Stored items are listed by (device, user) group, walked one at a time by rowId, and have
 * their send counters and attempt times updated in bulk. They are deleted by rowId, by age
 * together with a failure threshold, or by device.
 */
package com.zoho.apptics.core.exceptions

/** Storage for crashes and their sending state. */
internal interface CrashDao {
    suspend fun insert(crashStats: CrashStats): Long
    suspend fun getCrashGroups(): List<ExceptionGroups>
    /**
     * Gives the group's row with the smallest rowId above afterRowId, or null when there is none
     * left.
     */
    suspend fun getNextCrash(deviceRowId: Int, userRowId: Int, afterRowId: Int): CrashStats?
    suspend fun getCrashes(rowIds: List<Int>): List<CrashStats>
    suspend fun updateAll(crashes: List<CrashStats>)
    suspend fun deleteCrashes(rowIds: List<Int>)
    suspend fun updateSyncFailedCounter(rowIds: List<Int>)
    suspend fun updatePreviousSyncTime(rowIds: List<Int>, lastAttemptTime: Long)
    /**
     * Takes one off retryCount and sets the last attempt time for the given rows.
     */
    suspend fun resetAttempt(rowIds: List<Int>, lastAttemptTime: Long)
    /**
     * In the implementation, a row goes when it is older than the cutoff or its failure count has
     * reached syncFailedThreshold.
     */
    suspend fun deleteOlderCrashes(timeInMillisBefore: Long, syncFailedThreshold: Int)
    suspend fun count(): Int
    suspend fun deleteByDeviceRowIds(deviceRowIds: List<Int>)
}

/** Storage for ANRs and their sending state. */
internal interface ANRDao {
    suspend fun insertANR(anrStats: ANRStats): Long
    suspend fun getANRGroups(): List<ExceptionGroups>
    suspend fun getFirstANRStats(deviceRowId: Int, userRowId: Int): ANRStats?
    suspend fun getNextANRStats(deviceRowId: Int, userRowId: Int, afterRowId: Int): ANRStats?
    suspend fun getANRStats(rowIds: List<Int>): List<ANRStats>
    suspend fun updateANRStats(anrStats: List<ANRStats>)
    suspend fun deleteANR(rowIds: List<Int>)
    suspend fun deleteANRStats(timeInMillisBefore: Long, syncFailedThreshold: Int)
    suspend fun updateSyncFailedCounter(rowIds: List<Int>)
    suspend fun resetAttempts(rowIds: List<Int>, lastAttemptTime: Long)
    suspend fun updatePreviousSyncTimestamp(rowIds: List<Int>, lastAttemptTime: Long)
    suspend fun deleteByDeviceRowIds(deviceRowIds: List<Int>)
}
