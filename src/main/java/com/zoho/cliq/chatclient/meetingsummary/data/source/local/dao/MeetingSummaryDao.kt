/*
 * Reads and writes meeting_summary rows, one per nrs_id, through Room. The insert writes a whole
 * row, while each update overwrites only its own columns and changes nothing when no row has that
 * id.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.source.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zoho.cliq.chatclient.meetingsummary.data.model.ParticipantData
import com.zoho.cliq.chatclient.meetingsummary.data.model.Recordings
import com.zoho.cliq.chatclient.meetingsummary.data.source.local.entity.MeetingSummaryEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface MeetingSummaryDao {

    /**
     * REPLACE writes every column from the entity, so null fields clear values that were saved
     * earlier.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMeetingSummary(meetingSummary: MeetingSummaryEntity)


    @Query("SELECT EXISTS (SELECT 1 FROM meeting_summary WHERE nrs_id = :nrsId)")
    suspend fun doesMeetingExist(nrsId: String): Boolean

    /**
     * Re-runs whenever meeting_summary changes, and fails with an error, not null, when no row has
     * this id.
     */
    @Query("SELECT * FROM meeting_summary WHERE nrs_id = :nrsId")
    fun getMeetingSummary(nrsId: String): Flow<MeetingSummaryEntity>


    @Query("UPDATE meeting_summary SET overView = :summary, actionItem = :actionItem WHERE nrs_id = :nrsId")
    suspend fun updateMeetingSummary(
        nrsId: String,
        summary: String,
        actionItem: List<String>
    )

    @Query("UPDATE meeting_summary SET participants = :participant WHERE nrs_id = :nrsId")
    suspend fun updateMeetingParticipants(
        nrsId: String,
        participant: List<ParticipantData>?
    )

    @Query("UPDATE meeting_summary SET recordings = :recordings WHERE nrs_id = :nrsId")
    suspend fun updateMeetingRecordings(
        nrsId: String,
        recordings: List<Recordings>?
    )
}
