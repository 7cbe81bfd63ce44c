/*
 * Declares Room access to OngoingCallsTable: a Flow of every ongoing call, one-shot suspend reads
 * filtered by type, a replacing bulk insert, and deletes by callId or of all rows. Every read
 * orders by newest startTime first.
 */
package com.zoho.cliq.chatclient.calls.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zoho.cliq.chatclient.calls.data.local.entities.OngoingCallsEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface OngoingCallsDao {


    @Query("SELECT * FROM OngoingCallsTable order by startTime DESC")
    fun getOngoingCalls(): Flow<List<OngoingCallsEntity>>

    /**
     * Only audio and video conferences are kept, newest start first.
     */
    @Query("SELECT * FROM OngoingCallsTable where type = 'audio_conference' or type = 'video_conference' order by startTime DESC")
    suspend fun getMeetings(): List<OngoingCallsEntity>

    /**
     * Same shape as getMeetings, but keeps only 'live_event' rows.
     */
    @Query("SELECT * FROM OngoingCallsTable where type = 'live_event' order by startTime DESC")
    suspend fun getLiveEvents(): List<OngoingCallsEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOngoingCalls(ongoingCallsEntity: List<OngoingCallsEntity>)


    /**
     * Removes the rows whose callId matches; an unknown id deletes nothing.
     */
    @Query("DELETE FROM OngoingCallsTable where callId = :callId")
    suspend fun deleteCall(callId:String)

    @Query("DELETE FROM OngoingCallsTable")
    suspend fun clearOngoingCalls()


}
