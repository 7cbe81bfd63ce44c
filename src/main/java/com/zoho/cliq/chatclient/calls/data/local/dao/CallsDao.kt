/*
 * Declares the Room queries over callsEntity and callsSyncTime that the local data source calls.
 * Rows are told apart by type: 'voiceCall' and 'video' rows are calls, and 'missed' rows belong to
 * a calleeId. 'started' rows are events when startTime differs from modifiedTime and live events
 * when the two are equal. The list queries pick matching nrs_id values in a subquery and then
 * return every row carrying those ids, so rows of other types that share an nrs_id come along too.
 * Count queries return one nrs_id per matching row for the caller to size.
 */
package com.zoho.cliq.chatclient.calls.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.zoho.cliq.chatclient.calls.data.local.entities.CallHistoryEntity
import com.zoho.cliq.chatclient.calls.data.local.entities.CallsEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface CallsDao {

    @Query(value = "Select nrs_id from callsEntity")
    fun getCallsCount(): List<String>
    
    @Query(value = "Select nrs_id from callsEntity")
    fun getCallsWithType(): List<String?>

    @Query(value = "Select nrs_id from callsEntity where  type in ('missed') and calleeId =:calleeId")
    fun getMissedCallCount(calleeId: String): List<String>

    /**
     * Example: startTime 1000 with modifiedTime 1500 counts as an event, while both at 1000 makes
     * it a live event.
     */
    @Query(value = "Select nrs_id from callsEntity where type in ('started') and startTime <> modifiedTime")
    fun getEventsCount(): List<String>

    @Query(value = "Select nrs_id from callsEntity where type in ('started') and startTime <> modifiedTime")
    fun getEventsCountWithType(): List<String?>

    @Query(value = "Select nrs_id from callsEntity where type in ('started') and startTime = modifiedTime")
    fun getLiveEventsCount(): List<String>

    @Query(value = "Select nrs_id from callsEntity where type in ('started') and startTime = modifiedTime")
    fun getLiveEventsCountWithType(): List<String?>

    @Query(value = "Select nrs_id from callsEntity where  type in ('missed') and calleeId =:calleeId  order by startTime DESC")
    fun getMissedCallCountWithType(calleeId: String): List<String?>


    /**
     * Example: nrs_id 'a' with one 'video' row and one 'missed' row returns both rows; the result
     * order comes from the outer ORDER BY, newest modifiedTime first.
     */
    @Transaction
    @Query("SELECT * FROM callsEntity WHERE nrs_id  in (select distinct nrs_id from callsEntity where  type in ('voiceCall','video') order by startTime DESC)  ORDER BY modifiedTime DESC")
    fun getCalls(): Flow<List<CallHistoryEntity>>

    @Transaction
    @Query("SELECT * FROM callsEntity WHERE nrs_id  in (select distinct nrs_id from callsEntity where  type in ('missed') and calleeId =:calleeId order by startTime DESC)  ORDER BY startTime DESC")
    fun getMissedCalls(calleeId: String): Flow<List<CallHistoryEntity>>

    @Transaction
    @Query("SELECT * FROM callsEntity WHERE nrs_id  in (select distinct nrs_id from callsEntity where type in ('started') and startTime <> modifiedTime order by startTime DESC)  ORDER BY startTime DESC")
    fun getEvents(): Flow<List<CallHistoryEntity>>

    @Transaction
    @Query("SELECT * FROM callsEntity WHERE nrs_id  in (select distinct nrs_id from callsEntity where  type in ('started') and startTime = modifiedTime order by startTime DESC)  ORDER BY startTime DESC")
    fun getLiveEvents(): Flow<List<CallHistoryEntity>>

    /**
     * Each sync time is one row of callsSyncTime, selected by a fixed id.
     */
    @Query("Select time from callsSyncTime where id =1")
    fun getSyncTime(): Long

    @Query("Select time from callsSyncTime where id =2")
    fun getMissedCallSyncTime(): Long

    @Query("Select time from callsSyncTime where id =3")
    fun getEventsSyncTime(): Long

    @Query("Select time from callsSyncTime where id =4")
    fun getLiveEventsSyncTime(): Long

    /**
     * REPLACE deletes any existing row with a conflicting key and then inserts the new one, so
     * re-synced calls overwrite rather than duplicate.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCalls(callsEntity: List<CallsEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMissedOrMeetings(callsEntity: List<CallsEntity>)

    @Query("DELETE FROM callsEntity")
    suspend fun clearCalls()

    /**
     * Matches only initiated 'voiceCall' rows whose chat_id is userID and whose startTime falls
     * inside the inclusive range.
     */
    @Query("SELECT * FROM callsEntity WHERE startTime BETWEEN :fromTime AND :toTime AND chat_id = :userID and type in ('voiceCall') and isInitiated  ORDER BY startTime DESC")
    suspend fun getOneToOneCallInfoOfUserForADay(fromTime:Long,toTime:Long,userID:String):List<CallHistoryEntity>
    /**
     * chat_id is matched against callerID here, so the result is missed calls from that chat to
     * calleeId within the range.
     */
    @Query("SELECT * FROM callsEntity WHERE startTime BETWEEN :fromTime AND :toTime and type in ('missed') and calleeId =:calleeId  and chat_id = :callerID  ORDER BY startTime DESC")
    suspend fun getMissedCallInfoOfUserForADay(fromTime:Long,toTime:Long,calleeId:String,callerID:String):List<CallHistoryEntity>

}
