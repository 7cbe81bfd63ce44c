/*
 * Declares the Retrofit calls for remote-work attendance: fetching attendance details, posting a
 * status, checking in and out, setting and clearing a timed status, and a POST that deletes a
 * profile photo. Each call takes its full address at call time through @Url and sends the user's
 * zuid in the X-Internal-Cliq-Zuid header. Results come back wrapped in Retrofit's Response, so
 * HTTP error codes do not throw and callers must check isSuccessful themselves.
 */
package com.zoho.cliq.chatclient.remote_work.data.datasources.remote.services

import com.zoho.cliq.chatclient.remote_work.data.datasources.remote.requests.UpdateStatusRequest
import com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses.CheckInOut
import com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses.RemoteWork
import com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses.Statuses

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface RemoteWorkService {

    @GET
    suspend fun getUserAttendanceDetails(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
    ): Response<RemoteWork>

    @POST
    suspend fun updateRemoteWorkStatus(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body updateStatusPayload: UpdateStatusRequest
    ): Response<Statuses>

    /**
     * geoLocation defaults to null, and Retrofit leaves out a header whose value is null, so a
     * check-in without a location sends no X-Geo-Location header.
     */
    @PUT
    suspend fun remoteCheckIn(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Header("X-Geo-Location") geoLocation: String? = null,
    ): Response<CheckInOut>

    @PUT
    suspend fun remoteCheckout(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Header("X-Geo-Location") geoLocation: String? = null,
    ): Response<CheckInOut>

    @POST
    suspend fun deleteProfilePhoto(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
    ): Response<ResponseBody>

    /**
     * A Unit body type makes Retrofit discard the response body, so only the status code and
     * headers are usable.
     */
    @PUT
    suspend fun updateTimedRemoteWorkStatus(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body updateStatusPayload: UpdateStatusRequest
    ): Response<Unit>

    @DELETE
    suspend fun deleteTimedRemoteWorkStatus(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
    ): Response<Unit>

}
