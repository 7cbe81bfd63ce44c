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
     * Every type except 'started' is kept, newest start first.
     */
    @Query("SELECT * FROM OngoingCallsTable where type <> 'started' order by startTime DESC")
    suspend fun getMeetings(): List<OngoingCallsEntity>

    @Query("SELECT * FROM OngoingCallsTable where type <> 'started'")
    suspend fun getLiveEvents(): List<OngoingCallsEntity>

    /**
     * A row with an existing key is overwritten whole.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOngoingCalls(ongoingCallsEntity: List<OngoingCallsEntity>)


    /**
     * Does nothing if no row has this callId.
     */
    @Query("DELETE FROM OngoingCallsTable where callId = :callId")
    suspend fun deleteCall(callId:String)

    @Query("DELETE FROM OngoingCallsTable")
    suspend fun clearOngoingCalls()


}
