/*
 * Sends a status value as a chat info message and turns the server's reply into an APIResult. The
 * raw Retrofit response is first stored in the caller's Ref holder, so the caller can still read
 * it afterwards. A 2xx code becomes a success with body and headers, and any other code becomes an
 * error with the decoded error body.
 */
package com.zoho.cliq.chatclient.chats.data.datasources

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ktx.getOauthToken
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper
import kotlin.io.readText
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import retrofit2.Response

suspend fun ChatTasksRemoteDataSource.sendChatInfoMessageResult(
    response: Ref.ObjectRef<Response<ResponseBody>>,
    cliqUser: CliqUser,
    chatId: String,
    status: Int
): APIResult<ResponseBody,Any>
{
    // The chat id fills the %1$s slot of the v2 path. The OAuth token must be non-null, or the !!
    // throws before any request is sent. The form body holds status and, when available, sid.
    response.element = chatService.sendChatInfoMessage(
        URLConstants.getResolvedUrl(
            cliqUser,
            "api/v2/chats/%1\$s/infomessages",
            chatId
        ),
        ZCUtil.getOAuthTokenForHeader(cliqUser.getOauthToken()!!),
        HttpDataWraper.getString(
            buildMap<String, String> {
                // The session id is only sent when one is available
                ZCUtil.getSID(cliqUser)?.let { put("sid", it) }
                put("status", status.toString())
            }
        )
    )

    return if (response.element.isSuccessful) {
        APIResult.success(
            responseCode = response.element.code(),
            response.element.body(), response.element.headers()
        )
    } else {
        // The error body text is parsed by Gson into Any, so a JSON object comes back as a generic
        // map instead of a typed model.
        APIResult.error(
            responseCode = response.element.code(),
            error = RetrofitBuilder.gson.fromJson(
                response.element.errorBody()?.charStream()?.readText(),
                Any::class.java
            ),
            headers = response.element.headers()
        )
    }

}
