/*
 * Asks the server to take the signed-in user out of one chat and wraps the Retrofit reply in an
 * APIResult. The chat id fills the %1$s slot of a v2 path template, and the user's zuid is sent
 * with the request.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import okhttp3.ResponseBody

suspend fun ChatHistoryRemoteDataSource.leaveChatApiCall(
    cliqUser: CliqUser,
    chatId: String
): APIResult<ResponseBody, Any> {
    val response = chatHistoryApiService.leaveChat(
        URLConstants.getResolvedUrl(
            cliqUser,
            "api/v2/chats/%1\$s/leave",
            chatId
        ),
        cliqUser.zuid
    )
    // isSuccessful holds for codes 200 to 299, so a 204 still becomes a success, with a body that
    // may be null.
    return if (response.isSuccessful) {
        APIResult.success(response.code(), response.body(), response.headers())
    } else {
        APIResult.error(
            response.code(),
            // A String error type gets the raw body, any other type is parsed from JSON
            if (Any::class.java == String::class.java) {
                // The error type here is Any, so this branch is skipped and Gson parses the body.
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
