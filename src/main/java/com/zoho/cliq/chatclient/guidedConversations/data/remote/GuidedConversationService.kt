/*
 * Declares four suspend HTTP calls: submitting a block action, fetching geolocation data,
 * uploading a multipart attachment and exiting a flow. Each call takes its full URL through @Url
 * and sends zuid in the X-Internal-Cliq-Zuid header. Each returns a Retrofit Response, so error
 * statuses come back inside the Response instead of as exceptions.
 */
package com.zoho.cliq.chatclient.guidedConversations.data.remote

import com.zoho.cliq.chatclient.guidedConversations.data.models.GCActionRequestBody
import com.zoho.cliq.chatclient.guidedConversations.data.models.GCExitRequestBody
import com.zoho.cliq.chatclient.guidedConversations.data.remote.response.GCFileUploadApi
import com.zoho.cliq.chatclient.guidedConversations.data.remote.response.GeoLocationApi
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface GuidedConversationService {

    @POST
    suspend fun submitGCBlock(
        @Url url : String,
        @Body requestBody : GCActionRequestBody,
        @Header("X-Internal-Cliq-Zuid") zuid : String
    ) : Response<Any>

    @GET
    suspend fun getGeoLocationData(
        @Url url : String,
        @Header("X-Internal-Cliq-Zuid") zuid : String
    ) : Response<GeoLocationApi>

    @Streaming
    @POST
    suspend fun uploadEventAttachment(
        @Url url : String,
        @Header("X-Internal-Cliq-Zuid") zuid : String,
        @Body body: MultipartBody
    ) : Response<GCFileUploadApi>

    @POST
    suspend fun exitGCFlow(
        @Url url : String,
        @Body requestBody : GCExitRequestBody,
        @Header("X-Internal-Cliq-Zuid") zuid : String
    ) : Response<Any>
}
