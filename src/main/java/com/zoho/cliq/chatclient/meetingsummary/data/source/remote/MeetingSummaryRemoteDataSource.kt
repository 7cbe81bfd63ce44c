/*
 * Declares the suspending remote calls for meeting summaries. Each call takes the user and returns
 * an APIResult that holds either the parsed response or an error, so callers branch on the result
 * instead of catching HTTP failures. Most calls are keyed by the session id alone. Recording-level
 * calls add an index string that selects one recording.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.source.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calls.data.remote.entities.ParticipantsResponse
import com.zoho.cliq.chatclient.expressions.ErrorResponse
import com.zoho.cliq.chatclient.meetingsummary.data.model.AISummaryFeedback
import com.zoho.cliq.chatclient.meetingsummary.data.model.MeetingDetailsResponse
import com.zoho.cliq.chatclient.meetingsummary.data.model.OverviewResponse
import com.zoho.cliq.chatclient.meetingsummary.data.model.RecordingsResponse
import com.zoho.cliq.chatclient.meetingsummary.data.model.TranscriptResponse
import com.zoho.cliq.chatclient.meetingsummary.data.model.VerifyMeeting
import com.zoho.cliq.chatclient.remote.utils.APIResult
import okhttp3.ResponseBody

internal interface MeetingSummaryRemoteDataSource {
    /**
     * The body comes back as a raw ResponseBody, so the caller decides how to read it.
     */
    suspend fun getRecordingDetails(
        cliqUser: CliqUser,
        nrsId: String,
        index: String,
    ): APIResult<ResponseBody, Error>

    /**
     * This is the only call whose failures come back as ErrorResponse rather than Error.
     * isLiveEvent chooses which recording list is queried.
     */
    suspend fun getRecordings(
        cliqUser: CliqUser,
        nrsId: String,
        isLiveEvent: Boolean,
    ): APIResult<RecordingsResponse, ErrorResponse>

    suspend fun verifyRecordings(
        cliqUser: CliqUser,
        nrsId: String,
        index: String,
    ): APIResult<VerifyMeeting, Error>

    suspend fun getMeetingsInfo(
        cliqUser: CliqUser,
        nrsId: String,
    ): APIResult<MeetingDetailsResponse, Error>

    suspend fun getOverview(
        cliqUser: CliqUser,
        nrsId: String
    ): APIResult<OverviewResponse, Error>

    suspend fun getTranscript(
        cliqUser: CliqUser,
        nrsId: String,
        index: String,
    ) : APIResult<TranscriptResponse, Error>

    suspend fun getParticipants(
        cliqUser: CliqUser,
        nrsId: String
    ): APIResult<ParticipantsResponse, Error>

    suspend fun updateAISummaryFeedback(
        cliqUser: CliqUser,
        feedback: AISummaryFeedback,
    ) : APIResult<ResponseBody, Error>
}
