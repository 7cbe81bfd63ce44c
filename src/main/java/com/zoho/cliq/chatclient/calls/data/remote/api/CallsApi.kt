/*
 * Declares the Retrofit suspend endpoints for call history, participants, missed-call count and
 * ongoing calls. Each takes its full address through @Url, so callers must build the URL, and each
 * sends the user id in the X-Internal-Cliq-Zuid header. Each returns a Retrofit Response, so
 * callers check the status and body themselves.
 */
package com.zoho.cliq.chatclient.calls.data.remote.api

import com.zoho.cliq.chatclient.calls.data.remote.entities.CallsResponse
import com.zoho.cliq.chatclient.calls.data.remote.entities.MissedCallCountResponse
import com.zoho.cliq.chatclient.calls.data.remote.entities.OngoingCallsResponse
import com.zoho.cliq.chatclient.calls.data.remote.entities.ParticipantsResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface CallsApi {
    /**
     * Retrofit leaves a null query value out of the request, so to, filter and last_modified are
     * optional, while limit is always sent as text.
     */
    @GET
    suspend fun getCalls(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Header("X-API-VERSION") xApiVersion: String = "1",
        @Query("type") type: String,
        @Query("limit") limit: String,
        @Query("to") to: Long?,
        @Query("filter") filter: String?,
        @Query("last_modified") lastModifiedTime : Long?
    ) : Response<CallsResponse>

    @GET
    suspend fun getParticipants(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Query("limit") limit: Int
    ): Response<ParticipantsResponse>

    @GET
    suspend fun getMissedCallCount(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
    ) : Response<MissedCallCountResponse>

    /**
     * The request body is sent as given, and a successful reply carries no body to parse.
     */
    @PUT
    suspend fun clearMissedCallCount(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body body: RequestBody
    ) : Response<Unit>

    /**
     * Unless the caller overrides them, the defaults send x-session-key as true and filter=live.
     */
    @GET
    suspend fun getOngoingCalls(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Header("x-session-key") xSessionKey: Boolean = true,
        @Query("filter") filter: String = "live"
    ): Response<OngoingCallsResponse>
}
