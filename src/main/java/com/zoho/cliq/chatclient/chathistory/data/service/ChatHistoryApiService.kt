/*
 * Declares the Retrofit service behind the chat list: fetching pages of chats, searching them, and
 * acting on a single chat. Every call takes the complete request URL through @Url and sends the
 * user's zuid in the X-Internal-Cliq-Zuid header. As suspend functions returning
 * Response<ResponseBody>, they hand back the HTTP status and raw body unparsed, so a non-2xx reply
 * reaches the caller as a Response rather than an exception. Paging uses fromtime for newer pages
 * and totime for older ones, and limit defaults to 100. Retrofit leaves out any @Query whose value
 * is null, so nullable parameters defaulting to null add nothing unless set.
 */
package com.zoho.cliq.chatclient.chathistory.data.service

import com.zoho.cliq.chatclient.chathistory.data.datasource.remote.requests.ChatIdsRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Has no implementation here; Retrofit generates one at runtime, and that generated object is what
 * callers use.
 */
interface ChatHistoryApiService {
    /**
     * @param lastSyncTime last sync time sent to the server for syncing.
     */
    @GET
    suspend fun getLatestChats(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Query("limit") limit: Int = 100,
        @Query("fromtime") fromTime: Long? = null,
        @Query("sync") sync: Boolean? = null,
        @Query("joined") joined: Boolean = true,
        @Query("last_sync_time") lastSyncTime: String? = null
    ): Response<ResponseBody>

    /**
     * The recipient parameter is required, so every call narrows the list to chats with that one
     * user.
     */
    @GET
    suspend fun getLatestChatsOfAUser(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Query("fromtime") fromTime: Long? = null,
        @Query("sync") sync: Boolean? = null,
        @Query("recipient") userId: String,
        @Query("limit") limit: Int = 100
    ): Response<ResponseBody>

    /**
     * Here toTime is non-null, so totime is always sent and the call can only page backwards from
     * a given time.
     */
    @GET
    suspend fun getOldestChatsOfAUser(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Query("totime") toTime: Long,
        @Query("recipient") userId: String,
        @Query("limit") limit: Int = 100
    ): Response<ResponseBody>

    /**
     * Unlike getLatestChats, joined is nullable and defaults to null, so no joined filter is sent
     * unless the caller sets isJoined.
     */
    @GET
    suspend fun getLatestChatsByCategory(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Query("fromtime") fromTime: Long? = null,
        @Query("type") category: String? = null,
        @Query("sync") sync: Boolean? = null,
        @Query("last_sync_time") lastSyncTime: String? = null,
        @Query("joined") isJoined: Boolean? = null,
        @Query("limit") limit: Int = 100
    ): Response<ResponseBody>

    /**
     * A null toTime, category or isJoined is left out of the query.
     */
    @GET
    suspend fun getOldestChatsByCategory(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Query("totime") toTime: Long? = null,
        @Query("type") category: String?,
        @Query("joined") isJoined: Boolean? = null,
        @Query("limit") limit: Int = 100
    ): Response<ResponseBody>

    /**
     * The zuid header is declared after limit, which has a default. A caller that wants the
     * default limit must name zuid, as in getOldestChats(url, toTime = t, zuid = z). Retrofit
     * binds parameters by annotation, not position.
     */
    @GET
    suspend fun getOldestChats(
        @Url baseUrl: String,
        @Query("totime") toTime: Long,
        @Query("limit") limit: Int = 100,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<ResponseBody>

    /**
     * @param chIds list of all the chat ids separated by comma
     */
    @GET
    suspend fun getChatsByChIds(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Query("limit") limit: Int = 100,
        @Query("chat_ids") chIds: String
    ): Response<ResponseBody>


    /**
     * The muted flag defaults to true, so a plain call asks only for muted chats.
     */
    @GET
    suspend fun getMutedChats(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Query("limit") limit: Int = 100,
        @Query("muted") muted: Boolean = true,
    ): Response<ResponseBody>

    /**
     * The pinned flag defaults to true, so a plain call requests only pinned chats, up to limit.
     */
    @GET
    suspend fun getPinnedChats(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Query("limit") limit: Int = 100,
        @Query("pinned") pinned: Boolean = true,
    ): Response<ResponseBody>

    /**
     * Both drafts and joined default to true, so by default the server is asked for joined chats
     * that have drafts.
     */
    @GET
    suspend fun getDraftedChats(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Query("limit") limit: Int = 100,
        @Query("drafts") isDraft: Boolean = true,
        @Query("joined") joined: Boolean = true,
    ): Response<ResponseBody>

    /**
     * queryStr: - queried string to search the chats
     */
    @GET
    suspend fun queryChats(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Query("title") queryStr: String,
        @Query("limit") limit: Int = 100
    ): Response<ResponseBody>

    /**
     * Works like queryChats but also sends recipient, so title matches are limited to chats with
     * the given user.
     */
    @GET
    suspend fun queryChatsWithUserId(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Query("title") queryStr: String,
        @Query("recipient") userId: String,
        @Query("limit") limit: Int = 100
    ): Response<ResponseBody>

    /**
     * There is no body or query, so the target chat must already be encoded in baseUrl.
     */
    @POST
    suspend fun muteChat(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
    ): Response<ResponseBody>

    /**
     * Like muteChat, this posts nothing, and the URL alone selects the chat.
     */
    @POST
    suspend fun unmuteChat(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
    ): Response<ResponseBody>

    /**
     * It sends an empty POST, so the URL alone selects which chat is left.
     */
    @POST
    suspend fun leaveChat(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
    ): Response<ResponseBody>

    /**
     * It is sent as a GET with no parameters, so the chat to delete is identified only by baseUrl.
     */
    @GET
    suspend fun deleteChat(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
    ): Response<ResponseBody>

    /**
     * It takes no body, so the chat whose messages are cleared is taken from baseUrl.
     */
    @POST
    suspend fun clearChatMessages(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
    ): Response<ResponseBody>


    /**
     * Kotlin tells this overload apart from the next one by the required queryStr. A call that
     * passes a title resolves here and searches threads by title.
     */
    @GET
    suspend fun getThreadChats(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Query("limit") limit: Int = 100,
        @Query("type") type: String = "threads",
        @Query("title") queryStr: String
    ): Response<ResponseBody>

    /**
     * A call without queryStr resolves to this overload, which lists threads with no title filter.
     */
    @GET
    suspend fun getThreadChats(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Query("limit") limit: Int = 100,
        @Query("type") type: String = "threads",
    ): Response<ResponseBody>

    /**
     * @param baseUrl base url
     * @param zuid user's zuid
     * @param limit number of top rows
     * @param type type of chats to be fetched
     * @param sync sync flag sent to the server
     * @param fromTime time from which the chats are fetched
     */
    @GET
    suspend fun getThreadChatsWithFromTime(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Query("limit") limit: Int = 100,
        @Query("type") type: String = "threads",
        @Query("sync") sync: Boolean = true,
        @Query("fromtime") fromTime: Long? = null,
    ): Response<ResponseBody>


    /**
     * Clear unread chats on server
     * @param baseUrl base url
     * @param body holds a list of chat ids
     */
    @PUT
    suspend fun clearUnreadChats(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body body: ChatIdsRequest
    ): Response<ResponseBody>

    @FormUrlEncoded
    @POST
    suspend fun updateChatTitle(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Field("chid") chatId: String,
        @Field("title") newTitle: String,
        @Field("uname") uName: String
    ): Response<ResponseBody>

}
