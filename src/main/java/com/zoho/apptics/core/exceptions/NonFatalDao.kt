/*
 * Room data-access interface for non-fatal exception rows and the app_run_session rows they belong
 * to. Reads go one session at a time through getNonFatal, which steps upward by row id. The other
 * queries either update a row's status after a sync (failure counter, previous_sync_time,
 * last_attempt_time) or delete rows by id, failure count, the -2 attempt marker, device or age.
 */
package com.zoho.apptics.core.exceptions

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface NonFatalDao {
    /**
     * Picks the lowest session at or above fromRowId that is not syncing, is not marked -2, and
     * has at least one NonFatalStats or journey row. Its last attempt must be absent or more than
     * 172800000 ms (48 hours) before firstAttemptTimestamp. With firstAttemptTimestamp 200000000
     * the cutoff is 27200000, so a session last tried at 20000000 qualifies and one tried at
     * 30000000 does not. The row carries the session's first non-journey json_message and first
     * journey json_journey, with the passed device and user ids injected as columns.
     */
    @Query(
        """
    SELECT 
        :deviceRowId AS deviceRowId,  
        (SELECT 
            json_message 
        FROM 
            NonFatalStats 
        WHERE 
            app_run_session_row_id = app_run_session.row_id 
            AND journey_row_id IS NULL 
        LIMIT 1) AS nonFatalJson,
        (SELECT   
            CASE 
                WHEN json_journey IS NULL THEN NULL 
                ELSE json_journey 
            END 
        FROM 
            NonFatalStats 
        WHERE 
            app_run_session_row_id = app_run_session.row_id 
            AND journey_row_id IS NOT NULL 
        LIMIT 1) AS nonFatalJourneyJson,  
        app_run_session.row_id,
        app_run_session.session_id,
        app_run_session.app_version_name,
        app_run_session.app_version_code,
        app_run_session.session_duration,
        app_run_session.app_location,
        app_run_session.start_time,
        app_run_session.pss,
        app_run_session.ram,
        :userRowId AS user_row_id
        
    FROM app_run_session
    WHERE
        app_run_session.row_id >= :fromRowId
        AND (
            last_attempt_time IS NULL
            OR last_attempt_time < (:firstAttemptTimestamp - 172800000)
        )
        AND syncing IS NOT TRUE
        AND last_attempt_time IS NOT -2
        AND (
            EXISTS (SELECT 1 FROM NonFatalStats WHERE NonFatalStats.app_run_session_row_id = app_run_session.row_id) 
            OR EXISTS (SELECT 1 FROM journey WHERE journey.app_run_session_row_id = app_run_session.row_id)
        )
    ORDER BY app_run_session.row_id ASC
    LIMIT 1
"""
    )
    /**
     * Returns null when no session meets every condition.
     */
    suspend fun getNonFatal(deviceRowId: Int, userRowId: Int, fromRowId: Int, firstAttemptTimestamp: Long): NonFatalStats?

    @Query("SELECT * FROM NonFatalStats WHERE row_id IN (:rowIds)")
    fun getNonFatals(rowIds: ArrayList<Int>): List<NonFatalStats>

    @Query("DELETE FROM NonFatalStats WHERE row_id IN (:ids)")
    suspend fun deleteNonFatals(ids: List<Int>)

    @Insert
    suspend fun insert(nonFatalStats: NonFatalStats)

    @Update
    suspend fun updateAll(nonFatalStats: List<NonFatalStats>)

    /**
     * Also clears syncing, so the row can be picked again, and adds exactly one per listed id.
     */
    @Query("UPDATE NonFatalStats SET sync_failed_counter = sync_failed_counter + 1, syncing = FALSE WHERE row_id IN (:ids)")
    suspend fun updateSyncFailedCounter(ids: List<Int>)

    /**
     * Inclusive: with threshold 3 a row at 3 is deleted and a row at 2 is kept.
     */
    @Query("DELETE FROM NonFatalStats WHERE sync_failed_counter >= :threshold")
    suspend fun deleteNonFatalsWithSyncFailedThresold(threshold: Int)

    /**
     * Clears syncing and stamps previous_sync_time, leaving last_attempt_time unchanged.
     */
    @Query("UPDATE NonFatalStats SET syncing = FALSE, previous_sync_time = :lastAttemptTime WHERE row_id IN (:rowIds)")
    suspend fun updatePreviousSyncTime(rowIds: List<Int>, lastAttemptTime: Long)

    /**
     * Clears syncing and writes last_attempt_time; writing -2 makes the row a target of
     * deleteAttemptsExceed.
     */
    @Query("UPDATE NonFatalStats SET syncing = FALSE, last_attempt_time = :lastAttemptTime WHERE row_id IN (:rowIds)")
    fun resetAttempt(rowIds: List<Int>, lastAttemptTime: Long)

    @Query("DELETE FROM NonFatalStats WHERE last_attempt_time = -2")
    suspend fun deleteAttemptsExceed()

    /**
     * Each device/user pair appears once, so three rows for (1,5) and one for (2,5) give two
     * groups.
     */
    @Query("SELECT DISTINCT deviceRowId, userRowId FROM NonFatalStats")
    suspend fun getNonFatalGroups(): List<ExceptionGroups>

    /**
     * Same delete as deleteNonFatals, but it takes a nullable list.
     */
    @Query("DELETE FROM NonFatalStats WHERE row_id IN (:rowIds)")
    suspend fun deleteOlderNonFatal(rowIds: List<Int>?)

    @Query("SELECT row_id FROM NonFatalStats WHERE app_run_session_row_id = :sessionId")
    suspend fun getNonFatalRowIdsForSessionId(sessionId: Long): List<Int>

    /**
     * Finds the sessions through app_run_session, so if those sessions are deleted first the
     * subquery matches nothing and these rows remain.
     */
    @Query("DELETE FROM NonFatalStats WHERE NonFatalStats.app_run_session_row_id IN (SELECT app_run_session.row_id FROM app_run_session WHERE app_run_session.device_row_id IN (:deviceRowIds))")
    suspend fun deleteByDeviceRowIds(deviceRowIds: List<Int>)

    /**
     * Inclusive cutoff: a row stamped exactly at timeInMillisBefore is removed as well.
     */
    @Query("DELETE FROM NonFatalStats WHERE NonFatalStats.timestamp <= :timeInMillisBefore")
    suspend fun deleteOlderNonFatals(timeInMillisBefore: Long)
}
