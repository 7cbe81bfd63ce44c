package com.zoho.cliq.chatclient.chats.data.datasources

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.service.ChatService
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import java.net.URLEncoder
import java.util.Hashtable
import javax.inject.Inject
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

// Calls made through makeApiCallWithErrorType run on the IO dispatcher; failures are logged
// and returned as an APIResult error carrying the response code, or -1 if there was no response.
class ChatTasksRemoteDataSource @Inject constructor(
    internal val chatService: ChatService
) {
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
    ): APIResult<ResponseBody, Any> = NetworkingUtil.makeApiCallWithErrorType {
        chatService.joinChat(
            URLConstants.getResolvedUrl(cliqUser, "api/v2/chats/$chatId/join"),
            JSONObject().apply { put("action", "resume") }
        )
    }

    suspend fun quitChat(
        cliqUser: CliqUser,
        chatId: String
    ): APIResult<String, Any> = NetworkingUtil.makeApiCallWithErrorType {
        chatService.quitChat(
            URLConstants.getResolvedUrl(cliqUser, "api/v2/chats/$chatId/leave"),
            JSONObject().apply { put("action", "disable") }
        )
    }

    suspend fun sendChatInfoMessage(
        cliqUser: CliqUser,
        chatId: String,
        status: Int
    ): APIResult<ResponseBody, Any> = NetworkingUtil.makeApiCallWithErrorType {
        // Posts to the join endpoint, with the numeric status as "action" and the current user's
        // zuid as "users".
        chatService.addParticipant(
            URLConstants.getResolvedUrl(cliqUser, "api/v2/chats/$chatId/join"),
            JSONObject().apply {
                put("action", status)
                put("users", cliqUser.zuid)
            }
        )
    }

    suspend fun requestDlpAdminApproval(
        cliqUser: CliqUser,
        chatId: String,
        msgUid: String,
        detectedTime: String,
        status: String,
        justificationText: String
    ): APIResult<String, Any> {
        // The URL is resolved here, before the call wrapper, so it runs on the caller's dispatcher
        // and not on IO.
        val resolvedUrl = URLConstants.getResolvedUrl(cliqUser, "api/v2/dlpaudits")
        return NetworkingUtil.makeApiCallWithErrorType {
            chatService.sendDlpAuditNotification(
                resolvedUrl,
                cliqUser.zuid,
                JSONObject().apply {
                    put("chat_id", chatId)
                    put("message_uid", msgUid)
                    put("detected_time", detectedTime)
                    put("justification", justificationText)
                    put("status", status)
                }
            )
        }
    }

    /**
     * Not wrapped like the other calls: exceptions reach the caller, and a non-success Response is
     * returned as is.
     */
    suspend fun sendMessage(
        cliqUser: CliqUser,
        msgTable: Hashtable<String, String>,
        locationInfo: String?,
        isAttachmentCaptionEdited: Boolean,
        debugInfo: String?
    ): APIResult<ResponseBody, String> {
        val params = StringBuilder()
        return NetworkingUtil.makeApiCallWithErrorType {
            // Builds a form-encoded body with UTF-8 percent-encoding and '&' between pairs, e.g.
            // {"a b": "x&y"} gives "a+b=x%26y". Hashtable order is unspecified, so pair order can
            // vary. An empty table gives an empty body.
            for ((key, value) in msgTable) {
                if (params.isNotEmpty()) params.append('&')
                params.append(URLEncoder.encode(key, "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(value, "UTF-8"))
            }
            // An edited attachment caption goes to sendmedia.api instead of sendmessage.api, with
            // the same body.
            if (isAttachmentCaptionEdited) {
                chatService.sendMedia(URLConstants.getResolvedUrl(cliqUser, "sendmedia.api"), params.toString(), locationInfo)
            } else {
                chatService.sendMessage(URLConstants.getResolvedUrl(cliqUser, "sendmessage.api"), params.toString(), locationInfo)
            }
        }
    }

    suspend fun sendGif(
        cliqUser: CliqUser,
        msgId: String,
        chatId: String,
        gifUrl: String,
        width: Int,
        height: Int,
        threadMsgId: String?,
        replyTo: String?
    ): APIResult<ResponseBody, String> = NetworkingUtil.makeApiCallWithErrorType {
        chatService.sendGif(URLConstants.getResolvedUrl(cliqUser, "api/v2/chats/$chatId/message"),
            JSONObject().apply {
                put("text", gifUrl)
                put("card", JSONObject().apply {
                    put("title", "GIF")
                    put("theme", "modern-inline")
                })
                put("slides", arrayListOf<JSONObject>(
                    JSONObject().apply {
                        put("type", "gif")
                        put("data", JSONObject().apply {
                            put("src", gifUrl)
                            put("width", width)
                            put("height", height)
                        })
                    }
                ))
                put("msgid", msgId)
                // JSONObject.put with a null value removes the key, so a null threadMsgId or
                // replyTo leaves that field out of the request.
                put("thread_message_id", threadMsgId)
                put("reply_to", replyTo)
            })
    }

    suspend fun setChatHistory(
        cliqUser: CliqUser,
        chatId: String,
        enabled: Boolean
    ): APIResult<ResponseBody, Any> = NetworkingUtil.makeApiCallWithErrorType {
        chatService.markChatHistory(URLConstants.getResolvedUrl(cliqUser, "api/v2/chats/$chatId/historystatus"),
            JSONObject().apply {
                // Sent as the strings "true" or "false", not as a JSON boolean.
                put("ishistory", if (enabled) "true" else "false")
            }
        )
    }

    suspend fun joinWmsChat(
        cliqUser: CliqUser,
        chatId: String
    ): APIResult<ResponseBody, Any> = NetworkingUtil.makeApiCallWithErrorType {
        // This path has no "api/v2/chats/" prefix, unlike the joinChat path.
        chatService.joinWmsChat(URLConstants.getResolvedUrl(cliqUser, "$chatId/join"),
            JSONObject().apply {
               put("zuid", cliqUser.zuid)
            }
        )
    }

}
