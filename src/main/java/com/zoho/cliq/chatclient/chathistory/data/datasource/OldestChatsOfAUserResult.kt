/*
 * Fetches older chats for a given user id on the IO dispatcher. It returns the raw body on
 * success, or the error body parsed into the error type, inside an APIResult.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

suspend fun ChatHistoryRemoteDataSource.getOldestChatsOfAUserResult(
    cliqUser: CliqUser,
    toTime: Long,
    userId: String
): APIResult<ResponseBody, Error> = withContext(Dispatchers.IO) {
    val baseUrl = URLConstants.getAppNetworkUrl(cliqUser) + "/api/v1/chats"
    // Unlike the category fetch, toTime is passed unchanged here, so a value of 0 is sent as 0
    // rather than dropped to null.
    val response = chatHistoryApiService.getOldestChatsOfAUser(
        baseUrl, cliqUser.zuid, toTime, userId
    )
    // Only responses that Retrofit counts as successful, the 2xx codes, take this branch, and all
    // others go to the error branch.
    if (response.isSuccessful) {
        APIResult.success(response.code(), response.body(), response.headers())
    } else {
        // The error body is parsed into the error type
        APIResult.error(
            response.code(),
            RetrofitBuilder.gson.fromJson(response.errorBody()?.charStream()?.readText(), Error::class.java),
            null,
            response.headers()
        )
    }
}
