/*
 * Declares the Retrofit endpoints for channel operations: creating invitations, deleting channels,
 * managing members, roles and bots, leaving, clearing history, and reply-mode and suggestion
 * updates. Each method takes a complete URL at call time through @Url, so the caller builds the
 * path and query string, and each sends the user's zuid in the X-Internal-Cliq-Zuid header. Every
 * method returns a retrofit2.Response, so callers must check the status themselves and read
 * errorBody on failure. The helpers below get this service from RetrofitBuilder.channelService and
 * turn the Response into an APIResult.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.services

import com.zoho.cliq.chatclient.channel.data.datasources.remote.entities.BotDetails
import com.zoho.cliq.chatclient.channel.data.datasources.remote.responses.InvitedUsersResponse
import com.zoho.cliq.chatclient.channel.data.datasources.remote.responses.Participants
import com.zoho.cliq.chatclient.channel.data.datasources.remote.responses.ThreadNonFollowers

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

internal interface ChannelService {

    /**
     * The request body is already built, so the caller chooses its content type. A successful
     * reply is converted into InvitedUsersResponse.
     */
    @POST
    suspend fun inviteUsersToChannel(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body body: RequestBody
    ): Response<InvitedUsersResponse>

    @DELETE
    suspend fun deleteChannel(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<ResponseBody>


    @GET
    suspend fun getOrgGroups(
        @Url url:String,
        @Header("X-Internal-Cliq-Zuid") zuid:String
    ): Response<ResponseBody>

    @GET
    suspend fun getChannels(
        @Url url:String,
        @Header("X-Internal-Cliq-Zuid") zuid:String
    ): Response<ResponseBody>

    @GET
    suspend fun getChannelParticipants(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ):Response<Participants>


    /**
     * There is no body here, so the member to add and any other parameters must be encoded in the
     * URL.
     */
    @POST
    suspend fun addChannelMember(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<ResponseBody>

    /**
     * BotDetails is serialized by the Retrofit converter into the POST body.
     */
    @POST
    suspend fun addBotToChannel(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body body: BotDetails
    ): Response<ResponseBody>

    @POST
    suspend fun deleteMember(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<ResponseBody>

    @POST
    suspend fun clearAllMessages(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<ResponseBody>

    @POST
    suspend fun leaveChannel(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ):Response<ResponseBody>

    /**
     * revokeInviteWithErrorType calls this with the channel's deletemember path and a ulist query.
     */
    @POST
    suspend fun revokeChannelInvite(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<ResponseBody>

    @GET
    suspend fun getThreadNonFollowers(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<ThreadNonFollowers>

    @POST
    suspend fun changeRoles(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<ResponseBody>

    /**
     * This PUT is sent by updateReplyModeWithErrorType with a multipart body. The Unit result type
     * means no success payload is read.
     */
    @PUT
    suspend fun updateReplyode(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body body: RequestBody
    ): Response<Unit>

    /**
     * Dismissal is a POST and undoing it is a DELETE. Response<Any> leaves the body's shape open
     * for callers.
     */
    @POST
    suspend fun dismissChannelSuggestion(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<Any>

    @DELETE
    suspend fun undoDismissChannelSuggestion(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<Any>
}
