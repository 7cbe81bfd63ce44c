/*
 * Runs the same title search as the plain chat query, narrowed by a user id that is passed to the
 * service after the zuid and title. The URL, the success mapping and the error parsing follow the
 * same steps.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import okhttp3.ResponseBody

suspend fun ChatHistoryRemoteDataSource.queryChatsWithUserIdApiCall(
    cliqUser: CliqUser, msgTitle: String, userId: String
): APIResult<ResponseBody, Error> {
    val response = chatHistoryApiService.queryChatsWithUserId(
        URLConstants.getAppNetworkUrl(cliqUser) + "/api/v1/chats",
        cliqUser.zuid,
        msgTitle,
        userId
    )
    return if (response.isSuccessful) {
        APIResult.success(response.code(), response.body(), response.headers())
    } else {
        // A code outside 2xx, such as 404, lands here: the error text is parsed into Error and the
        // third argument stays null.
        APIResult.error(
            response.code(),
            // A String error type gets the raw body, any other type is parsed from JSON
            if (Error::class.java == String::class.java) {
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
