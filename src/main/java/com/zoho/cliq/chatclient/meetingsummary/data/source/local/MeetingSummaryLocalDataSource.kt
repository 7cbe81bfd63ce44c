/*
 * Declares the local store for meeting summaries, keyed by nrsId. It offers a Flow to observe one
 * summary and suspend updates for participants, summary text with action items, and recordings.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.source.local

import com.zoho.cliq.chatclient.meetingsummary.data.model.ParticipantData
import com.zoho.cliq.chatclient.meetingsummary.data.model.Recordings
import com.zoho.cliq.chatclient.meetingsummary.data.source.local.entity.MeetingSummaryEntity

import kotlinx.coroutines.flow.Flow

interface MeetingSummaryLocalDataSource {

    fun getMeetingSummary(
        nrsId: String
    ): Flow<MeetingSummaryEntity>

    suspend fun updateMeetingParticipantsList(
        nrsId: String,
        participant: List<ParticipantData>
    )

    suspend fun updateMeetingSummary(
        nrsId: String,
        summary: String,
        actionItem: List<String>
    )

    suspend fun updateRecordings(
        nrsId: String,
        recordings: List<Recordings>
    )

    /**
     * Returns Unit rather than a Boolean; the implementation inserts an empty row for the id when
     * none exists.
     */
    suspend fun doesMeetingExists(
        nrsId: String
    )
}
