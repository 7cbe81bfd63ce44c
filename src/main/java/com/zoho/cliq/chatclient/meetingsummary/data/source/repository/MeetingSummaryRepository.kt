/*
 * Declares the repository that joins remote meeting summary calls with locally stored summaries.
 * getMeetingSummary exposes a Flow of the stored entity, which is typed to allow null, while the
 * suspend methods fetch and update data. fetchMeetingSummaryDetails returns nothing and reports
 * through its callbacks instead: one takes a string when record access fails, and one takes a
 * boolean summary result.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.source.repository

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.meetingsummary.data.model.AISummaryFeedback
import com.zoho.cliq.chatclient.meetingsummary.data.model.MeetingDetailsResponse
import com.zoho.cliq.chatclient.meetingsummary.data.model.Recordings
import com.zoho.cliq.chatclient.meetingsummary.data.model.VerifyMeeting
import com.zoho.cliq.chatclient.meetingsummary.data.source.local.entity.MeetingSummaryEntity
import com.zoho.cliq.chatclient.remote.utils.APIResult
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody

internal interface MeetingSummaryRepository {
    suspend fun updateAISummaryFeedback(cliqUser: CliqUser, feedback: AISummaryFeedback): APIResult<ResponseBody, Error>
    fun getMeetingSummary(nrsId: String): Flow<MeetingSummaryEntity?>
    suspend fun fetchMeetingSummaryDetails(
        cliqUser: CliqUser,
        nrsId: String,
        fetchSummary: Boolean,
        isLiveEvent: Boolean,
        recordAccessFailed: (String) -> Unit,
        summaryResult: (Boolean) -> Unit
    )

    suspend fun getMeetingDetails(cliqUser: CliqUser, nrsId: String): APIResult<MeetingDetailsResponse, Error>

    suspend fun updateRecordings(nrsId: String, recordings: List<Recordings>)

    suspend fun getMeetingTranscript(
        cliqUser: CliqUser,
        nrsId: String,
        recordings: List<Recordings>
    )

    /**
     * Returns the verification result for the one recording picked by session id and index.
     */
    suspend fun playRecordings(cliqUser: CliqUser, nrsId: String, index: String) : APIResult<VerifyMeeting, Error>
}
