/*
 * Room DAO for the probable_presence table, looked up by user_id. It offers a one-shot read of the
 * show flag, an insert that replaces any conflicting row, and a Flow of the full row that Room
 * re-queries when the table changes.
 */
package com.zoho.cliq.chatclient.probablepresence.data.source.local.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zoho.cliq.chatclient.probablepresence.data.source.local.entity.ProbablePresenceEntity

import kotlinx.coroutines.flow.Flow

interface ProbablePresenceDao {
    @Query("Select show_probable_presence from probable_presence where user_id = :userId")
    suspend fun showProbablePresence(userId : String): Boolean

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserPresenceData(userPresence: ProbablePresenceEntity?)

    @Query("Select * from probable_presence where user_id = :userId")
    fun getUserPresence(userId: String): Flow<ProbablePresenceEntity>
}
