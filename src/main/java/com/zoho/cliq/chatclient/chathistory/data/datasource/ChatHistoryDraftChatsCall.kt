/*
 * Fetches the current user's drafted chats from the chats endpoint under the user's app network
 * URL and wraps the Retrofit response in an APIResult. A success keeps the status code, body and
 * headers. A failure keeps the code and headers, plus an error value built from the error body
 * text.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import okhttp3.ResponseBody

/**
 * Suspends on the service call, so it must be called from a coroutine. The user's zuid goes
 * alongside the URL.
 */
suspend fun ChatHistoryRemoteDataSource.getDraftChatsApiCall(cliqUser: CliqUser): APIResult<ResponseBody, Error> {
    val response = chatHistoryApiService.getDraftedChats(
        URLConstants.getAppNetworkUrl(cliqUser) + "/api/v1/chats",
        cliqUser.zuid
    )

    return if (response.isSuccessful) {
        APIResult.success(response.code(), response.body(), response.headers())
    } else {
        // The third argument is always null here. The error body stream is read once to build the
        // error value.
        APIResult.error(
            response.code(),
            // String error types get the raw body, others are parsed from JSON
            if (Error::class.java == String::class.java) {
                response.errorBody()?.charStream()?.readText() as Error?
            } else {
                RetrofitBuilder.gson.fromJson(
                    response.errorBody()?.charStream()?.readText(),
                    Error::class.java
                )
            },
            null,
            response.headers()
        )
    }
}
