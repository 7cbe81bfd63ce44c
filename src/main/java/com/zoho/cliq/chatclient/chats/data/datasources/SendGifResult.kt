/*
 * Shares a GIF into a chat by posting a SendGifBody to the v1 sharegif path. The body carries the
 * message id, the URL, the size, the session id and the thread or reply targets. As with the
 * info-message call, the raw response is stored in the caller's Ref holder before it is inspected.
 * The error side of the resulting APIResult is plain text.
 */
package com.zoho.cliq.chatclient.chats.data.datasources

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.data.datasources.remote.entities.SendGifBody
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.utils.ZCUtil
import kotlin.io.readText
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import retrofit2.Response

suspend fun ChatTasksRemoteDataSource.sendGifResult(
    response: Ref.ObjectRef<Response<ResponseBody>>,
    msgId: String,
    gifUrl: String,
    cliqUser: CliqUser,
    width: Int,
    height: Int,
    threadMsgId: String?,
    replyTo: String?,
    chatId: String
): APIResult<ResponseBody, String> {
    // post_in_parent is false only for thread replies and null otherwise, just as sid is null when
    // no session id exists.
    val body = SendGifBody(
        msgId = msgId,
        url = gifUrl,
        sessionId = ZCUtil.getSID(cliqUser),
        width = width,
        height = height,
        threadMessageId = threadMsgId,
        postInParent = if (threadMsgId != null) false else null,
        replyTo = replyTo
    )

    // The chat id fills the %1$s slot of the path. This call passes the user's zuid and the body,
    // with no token argument.
    response.element = this.chatService.sendGif(
        baseUrl = URLConstants.getResolvedUrl(
            cliqUser,
            "api/v1/chats/%1\$s/sharegif",
            chatId
        ),
        zuid = cliqUser.zuid,
        body = body
    )

    return if (response.element.isSuccessful) {
        APIResult.success(
            responseCode = response.element.code(),
            response.element.body(), response.element.headers()
        )
    } else {
        // The error body is returned as unparsed text, and it is null when the response carries no
        // error body.
        APIResult.error(
            responseCode = response.element.code(),
            error = response.element.errorBody()?.charStream()?.readText(),
            headers = response.element.headers()
        )
    }

}
