/*
 * Declares the Retrofit contract for the meeting summary HTTP calls. Each method takes its whole
 * path through @Url, which Retrofit resolves against the client's base URL, so relative paths such
 * as those built in MeetingSummaryEndPoints fit here. Every call sends the user id in the zuid
 * header. Because the methods return Response<T>, non-2xx status codes come back as values to
 * inspect rather than as exceptions, while transport failures still throw from the suspend call.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.source.remote.retrofit

import com.zoho.cliq.chatclient.calls.data.remote.entities.ParticipantsResponse
import com.zoho.cliq.chatclient.meetingsummary.data.model.MeetingDetailsResponse
import com.zoho.cliq.chatclient.meetingsummary.data.model.OverviewResponse
import com.zoho.cliq.chatclient.meetingsummary.data.model.RecordingsResponse
import com.zoho.cliq.chatclient.meetingsummary.data.model.TranscriptResponse
import com.zoho.cliq.chatclient.meetingsummary.data.model.VerifyMeeting
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

internal interface MeetingSummaryService {

    @GET
    suspend fun getMeetingsDetails(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
    ): Response<MeetingDetailsResponse>

    @GET
    suspend fun getOverview(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
    ): Response<OverviewResponse>

    @POST
    suspend fun verifyRecording(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
    ): Response<VerifyMeeting>

    /**
     * The body is left unparsed, and the type value is sent as a query parameter.
     */
    @GET
    suspend fun recordingDetails(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Query("type") type: String
    ): Response<ResponseBody>

    @GET
    suspend fun getRecordings(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
    ): Response<RecordingsResponse>

    @GET
    suspend fun getTranscript(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
    ): Response<TranscriptResponse>

    /**
     * Kotlin callers that omit limit send limit=50.
     */
    @GET
    suspend fun getParticipants(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Query("limit") limit: Int = 50,
    ): Response<ParticipantsResponse>

    /**
     * All feedback fields go out as query parameters on a POST that has no request body.
     */
    @POST
    suspend fun updateAISummaryFeedback(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Query("action") action: String,
        @Query("purpose") purpose: String,
        @Query("data") data: String,
    ) : Response<ResponseBody>
}
