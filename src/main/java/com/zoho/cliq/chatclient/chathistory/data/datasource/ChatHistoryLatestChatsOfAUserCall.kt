/*
 * Requests the latest chats that involve one given user and converts the Retrofit response into an
 * APIResult. Success and error are handled as in the other chat history calls.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import okhttp3.ResponseBody

/**
 * userId is always forwarded. Unlike the category call, no stored last sync time is sent.
 */
suspend fun ChatHistoryRemoteDataSource.getLatestChatsOfAUser(
    cliqUser: CliqUser,
    fromTime: Long,
    userId: String
): APIResult<ResponseBody, Error> {
    // The second and third arguments both depend on fromTime. With fromTime 5000 they are 5000 and
    // true. With 0 or a negative value both are null, so the request is a full fetch.
    val response = chatHistoryApiService.getLatestChatsOfAUser(
        URLConstants.getAppNetworkUrl(cliqUser) + "/api/v1/chats",
        cliqUser.zuid,
        if (fromTime > 0) fromTime else null,
        if (fromTime > 0) true else null,
        userId
    )

    return if (response.isSuccessful) {
        APIResult.success(response.code(), response.body(), response.headers())
    } else {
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
