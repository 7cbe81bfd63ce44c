/*
 * Searches the user's chats by title on the v1 chats endpoint and gives back an APIResult whose
 * error side is typed as Error. The base comes from the user's app network URL with a fixed path
 * added. The zuid and title go to the service as separate arguments.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import okhttp3.ResponseBody

suspend fun ChatHistoryRemoteDataSource.queryChatsApiCall(
    cliqUser: CliqUser, msgTitle: String
): APIResult<ResponseBody, Error> {
    val response = chatHistoryApiService.queryChats(
        URLConstants.getAppNetworkUrl(cliqUser) + "/api/v1/chats",
        cliqUser.zuid,
        msgTitle
    )
    return if (response.isSuccessful) {
        APIResult.success(response.code(), response.body(), response.headers())
    } else {
        APIResult.error(
            response.code(),
            // A String error type gets the raw body, any other type is parsed from JSON
            if (Error::class.java == String::class.java) {
                // Error is never String, so this cast is not reached and Gson reads the error text
                // into an Error.
                response.errorBody()?.charStream()
                    ?.readText() as Error?
            } else RetrofitBuilder.gson.fromJson(
                response.errorBody()?.charStream()?.readText(),
                Error::class.java
            ),
            null,
            response.headers()
        )
    }
}
