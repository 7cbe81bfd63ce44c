/*
 * Declares the Retrofit HTTP calls for chat actions: sending messages and captions (as a signed-in
 * user or as a guest), marking chats read, joining and quitting chats, chat history, DLP approval
 * requests, restriction hashes and GIFs. Every method takes the full request URL through @Url at
 * call time, so the Retrofit instance's base URL does not fix the endpoint. Signed-in calls
 * identify the user with the X-Internal-Cliq-Zuid header. Guest calls use the x-cliq-guid and
 * stateless_auth headers instead. All methods suspend and return the raw Response, so callers must
 * check the HTTP status themselves.
 */
package com.zoho.cliq.chatclient.chats.service

import com.zoho.cliq.chatclient.chats.data.DlpAuditsBody
import com.zoho.cliq.chatclient.chats.data.RestrictionHash
import com.zoho.cliq.chatclient.chats.data.datasources.remote.entities.SendGifBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface ChatService {

    /**
     * Form-encoded POST whose fields all come from the map. A null geoLocation or sid drops that
     * header, because Retrofit omits null header values.
     */
    @FormUrlEncoded
    @POST
    suspend fun sendMessage(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Header("X-Geo-Location") geoLocation: String?,
        @Header("XHR_EXCEPTION") xhrException: String = "true",
        @Header("X-SID") sid: String?=null,
        @FieldMap map: Map<String, String?>,
        @Header("X-Internal-Ignore-Passcode-Lock") ignorePassCode: String = "true",
    ): Response<ResponseBody>

    /**
     * Has no body parameter, so the caption must be carried in the URL, and Content-Type and
     * Content-Length are passed as plain headers.
     */
    @PUT
    suspend fun sendMessageCaption(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Header("X-Geo-Location") geoLocation: String?,
        @Header("XHR_EXCEPTION") xhrException: String = "true",
        @Header("Content-Type") contentType: String = "application/x-www-form-urlencoded",
        @Header("Content-Length") contentLength:String?=null,
        @Header("X-SID") sid: String?=null
    ): Response<ResponseBody>

    /**
     * The body is a prebuilt JSON string. The Boolean guest flag is sent in its string form,
     * "true" by default.
     */
    @POST
    suspend fun sendMessageAsGuest(
        @Url baseUrl: String,
        @Header("x-cliq-guid") guestId: String,
        @Header("stateless_auth") stateLessAuth: String,
        @Header("x-cliq-mobile-guest") isCliqGuest: Boolean = true,
        @Header("X-Geo-Location") geoLocation: String?,
        @Header("XHR_EXCEPTION") xhrException: String = "true",
        @Header("Content-Type") contentType: String = "application/json;charset=utf-8",
        @Body body: String,
        @Header("X-Internal-Ignore-Passcode-Lock") ignorePassCode: String = "true",
    ): Response<ResponseBody>

    /**
     * Guest form of sendMessageCaption, adding the same guest headers as sendMessageAsGuest.
     */
    @PUT
    suspend fun sendMessageCaptionAsGuest(
        @Url baseUrl: String,
        @Header("X-Geo-Location") geoLocation: String?,
        @Header("XHR_EXCEPTION") xhrException: String = "true",
        @Header("Content-Type") contentType: String = "application/x-www-form-urlencoded",
        @Header("Content-Length") contentLength:String?=null,
        @Header("X-SID") sid: String?=null,
        @Header("x-cliq-guid") guestId: String,
        @Header("stateless_auth") stateLessAuth: String,
        @Header("x-cliq-mobile-guest") isCliqGuest: Boolean = true,
        @Header("X-Internal-Ignore-Passcode-Lock") ignorePassCode: String = "true",
    ):  Response<ResponseBody>

    /**
     * Several chats are passed as one string in a single chid query parameter.
     */
    @POST
    suspend fun markAsRead(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Query("chid") chIds: String
    ): Response<ResponseBody>

    @FormUrlEncoded
    @POST
    suspend fun joinChat(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Field("chid") chatId: String,
        @Field("sid") sessionId: String?
    ) :Response<ResponseBody>

    @PUT
    suspend fun joinWmsChat(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body body: String
    ): Response<ResponseBody>

    /**
     * Authenticates with an Authorization token rather than a zuid header.
     */
    @POST
    suspend fun sendChatInfoMessage(
        @Url baseUrl: String,
        @Header("Authorization") authToken: String,
        @Body body: String
    ) :Response<ResponseBody>

    @POST
    suspend fun quitChat(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
    ) :Response<String>

    @PUT
    suspend fun setChatHistory(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body body: String
    ): Response<ResponseBody>

    /**
     * The DlpAuditsBody object is serialized by whatever converter the Retrofit instance has.
     */
    @PUT
    suspend fun requestDlpAdminApproval(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body body: DlpAuditsBody
    ): Response<String>


    /**
     * The response body is converted straight into RestrictionHash.
     */
    @GET
    suspend fun getRestrictionHash(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
    ): Response<RestrictionHash>


    @POST
    suspend fun sendGif(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body body: SendGifBody,
    ): Response<ResponseBody>
}
