/*
 * Mutes one chat for a given interval through the v1 mute endpoint and turns the reply into an
 * APIResult. A one-entry map keyed "time" becomes a query string, which is added after the path
 * resolved for the chat id. The zuid travels as a separate argument.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import okhttp3.ResponseBody

suspend fun ChatHistoryRemoteDataSource.muteChatApiCall(
    cliqUser: CliqUser,
    chatId: String,
    interval: String
): APIResult<ResponseBody, Any> {
    val response = chatHistoryApiService.muteChat(
        NetworkingUtil.getQueryString(
            mutableMapOf<String, String>().apply {
                put(
                    "time",
                    interval
                )
            }
        ).let {
            URLConstants.getResolvedUrl(
                cliqUser,
                "api/v1/chats/%1\$s/mute",
                chatId
            ) + it
        },
        cliqUser.zuid
    )
    return if (response.isSuccessful) {
        APIResult.success(response.code(), response.body(), response.headers())
    } else {
        // If errorBody is null, the safe calls pass null to Gson, which returns null, so the error
        // value is null while the code and headers are kept.
        APIResult.error(
            response.code(),
            // A String error type gets the raw body, any other type is parsed from JSON
            if (Any::class.java == String::class.java) {
                response.errorBody()?.charStream()
                    ?.readText() as Any?
            } else RetrofitBuilder.gson.fromJson(
                response.errorBody()?.charStream()?.readText(),
                Any::class.java
            ),
            null,
            response.headers()
        )
    }
}
