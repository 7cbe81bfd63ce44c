/*
 * Declares the Room queries for the `participants` table, looked up either by `nrs_id` or by
 * `session_id`. The list queries return Flows of `CallParticipantWithContactEntity` that re-emit
 * on table changes. The count queries and the insert are plain blocking functions, and only the
 * clear is suspending.
 */
package com.zoho.cliq.chatclient.calls.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zoho.cliq.chatclient.calls.data.local.entities.CallParticipantWithContactEntity
import com.zoho.cliq.chatclient.calls.data.local.entities.ParticipantsEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ParticipantsDao {
    /**
     * `isHost DESC` puts rows with a higher `isHost` value first. If it is stored as 1 or 0, hosts
     * come before other participants.
     */
    @Query("SELECT * FROM participants WHERE nrs_id = :nrsId ORDER BY isHost DESC")
    fun getParticipants(nrsId: String): Flow<List<CallParticipantWithContactEntity>>

    /**
     * Not suspending, so the count runs on the caller's thread and must not be called from the
     * main thread.
     */
    @Query("SELECT count(*) FROM participants WHERE nrs_id = :nrsId")
    fun getParticipantsCount(nrsId: String): Int

    @Query("SELECT * FROM participants WHERE session_id = :sessionId ORDER BY session_id DESC")
    fun getLiveEventParticipants(sessionId: String): Flow<List<CallParticipantWithContactEntity>>

    @Query("SELECT count(*) FROM participants WHERE session_id = :sessionId")
    fun getLiveEventParticipantsCount(sessionId: String): Int

    /**
     * REPLACE deletes a row that conflicts on a key or unique constraint and writes the new one in
     * its place, so inserting the same participant again updates it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertParticipants(participantsEntities: List<ParticipantsEntity>)

    @Query("DELETE FROM participants")
    suspend fun clearParticipants()
}
