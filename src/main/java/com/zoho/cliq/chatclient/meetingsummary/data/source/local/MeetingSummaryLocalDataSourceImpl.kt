/*
 * Implements the local meeting-summary store by forwarding each call straight to an injected
 * MeetingSummaryDao, with no caching or mapping of its own. The only logic of its own is in
 * doesMeetingExists, which checks for a stored row and inserts a placeholder entity when there is
 * none.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.source.local

import com.zoho.cliq.chatclient.meetingsummary.data.model.ParticipantData
import com.zoho.cliq.chatclient.meetingsummary.data.model.Recordings
import com.zoho.cliq.chatclient.meetingsummary.data.source.local.dao.MeetingSummaryDao
import com.zoho.cliq.chatclient.meetingsummary.data.source.local.entity.MeetingSummaryEntity

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class MeetingSummaryLocalDataSourceImpl @Inject constructor(
    private val dao: MeetingSummaryDao
) : MeetingSummaryLocalDataSource {

    override fun getMeetingSummary(
        nrsId: String
    ): Flow<MeetingSummaryEntity> {
        // The Flow is handed back unchanged, so what it emits and when it emits depend on the
        // DAO's query.
        return dao.getMeetingSummary(nrsId)
    }

    override suspend fun updateMeetingParticipantsList(
        nrsId: String,
        participant: List<ParticipantData>
    ) {
        dao.updateMeetingParticipants(nrsId, participant)
    }

    override suspend fun updateMeetingSummary(
        nrsId: String,
        summary: String,
        actionItem: List<String>
    ) {
        dao.updateMeetingSummary(nrsId, summary, actionItem)
    }

    override suspend fun updateRecordings(
        nrsId: String,
        recordings: List<Recordings>
    ) {
        dao.updateMeetingRecordings(nrsId, recordings)
    }

    // Inserts an empty summary row when none is stored for this meeting yet
    override suspend fun doesMeetingExists(nrsId: String) {
        if (!dao.doesMeetingExist(nrsId)) {
            // Only nrsId is given a value; the other three constructor arguments are null and stay
            // unset until an update writes them.
            dao.insertMeetingSummary(
                MeetingSummaryEntity(
                    nrsId,
                    null,
                    null,
                    null
                )
            )
        }
    }

}
