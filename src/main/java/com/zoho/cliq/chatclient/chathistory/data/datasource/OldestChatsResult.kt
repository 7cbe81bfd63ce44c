/*
 * Fetches older chats bounded only by a time on the IO dispatcher. It wraps the response in an
 * APIResult with the same success and error handling as the other chat history fetches.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

suspend fun ChatHistoryRemoteDataSource.getOldestChatsResult(
    cliqUser: CliqUser,
    toTime: Long
): APIResult<ResponseBody, Error> = withContext(Dispatchers.IO) {
    val baseUrl = URLConstants.getAppNetworkUrl(cliqUser) + "/api/v1/chats"
    // zuid is passed by name after toTime, whereas the other fetches pass it right after the base
    // URL, and toTime is sent as given, including 0.
    val response = chatHistoryApiService.getOldestChats(baseUrl, toTime, zuid = cliqUser.zuid)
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
