/*
 * Wraps chat-related remote calls for a given CliqUser. Mark-as-read goes straight to the injected
 * ChatService and returns the raw Retrofit Response. The other operations pass their arguments to
 * helper functions that return an APIResult with typed success and error values. Some of those
 * helpers get a fresh Ref.ObjectRef per call, and some also get this data source, so nothing here
 * is kept between calls.
 */
package com.zoho.cliq.chatclient.chats.data.datasources

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.service.ChatService
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import java.util.Hashtable
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import retrofit2.Response

class ChatTasksRemoteDataSource @Inject constructor(
    internal val chatService: ChatService
) {
    /**
     * The endpoint is resolved per user from "markasread.api", and the user's zuid is sent along
     * with the chat ids string; the Response is returned without any status check.
     */
    suspend fun markAsRead(cliqUser: CliqUser, chIds: String): Response<ResponseBody> {
        return chatService.markAsRead(
            URLConstants.getResolvedUrl(cliqUser, "markasread.api"),
            cliqUser.zuid,
            chIds
        )
    }

    suspend fun joinChat(
        cliqUser: CliqUser,
        chatId: String
    ): APIResult<ResponseBody, Any?> = joinChatApiResult(cliqUser, chatId)

    /**
     * The helper takes chatId before cliqUser, the reverse of this method's parameter order.
     */
    suspend fun quitChat(
        cliqUser: CliqUser,
        chatId: String
    ): APIResult<String, Any?> = quitChatApiResult(chatId, cliqUser)

    /**
     * A new ObjectRef is created on every call, so nothing from an earlier send carries over.
     */
    suspend fun sendChatInfoMessage(
        cliqUser: CliqUser,
        chatId: String,
        status: Int
    ): APIResult<ResponseBody, Any> = sendChatInfoMessageResult(Ref.ObjectRef(), cliqUser, chatId, status)

    suspend fun requestDlpAdminApproval(
        cliqUser: CliqUser,
        chatId: String,
        msgUid: String,
        detectedTime: String,
        status: String,
        justificationText: String
    ): APIResult<String, Any?> {
        // The URL is resolved here, before the call, so it runs on the caller's dispatcher.
        val resolvedUrl = URLConstants.getResolvedUrl(cliqUser, "api/v2/dlpaudits")
        // The helper expects justificationText before status, unlike this method's parameter
        // order, so keep that order when editing the call.
        return requestDlpAdminApprovalApiResult(resolvedUrl, cliqUser, chatId, msgUid, detectedTime, justificationText, status)
    }

    /**
     * Exceptions reach the caller, and a non-success Response is returned as an error result.
     */
    suspend fun sendMessage(
        cliqUser: CliqUser,
        msgTable: Hashtable<String, String>,
        locationInfo: String?,
        isAttachmentCaptionEdited: Boolean,
        debugInfo: String?
    ): APIResult<ResponseBody, String> =
        sendMessageApiCall(Ref.ObjectRef(), isAttachmentCaptionEdited, msgTable, cliqUser, StringBuilder(debugInfo ?: ""), this, locationInfo)

    suspend fun sendGif(
        cliqUser: CliqUser,
        msgId: String,
        chatId: String,
        gifUrl: String,
        width: Int,
        height: Int,
        threadMsgId: String?,
        replyTo: String?
    ): APIResult<ResponseBody, String> =
        sendGifResult(Ref.ObjectRef(), msgId, gifUrl, cliqUser, width, height, threadMsgId, replyTo, chatId)

    suspend fun setChatHistory(
        cliqUser: CliqUser,
        chatId: String,
        enabled: Boolean
    ): APIResult<ResponseBody, Any?> = setChatHistoryApiCall(Ref.ObjectRef(), cliqUser, chatId, this, enabled)

    suspend fun joinWmsChat(
        cliqUser: CliqUser,
        chatId: String
    ): APIResult<ResponseBody, Any?> = joinWmsChatApiResult(cliqUser, chatId)

}
