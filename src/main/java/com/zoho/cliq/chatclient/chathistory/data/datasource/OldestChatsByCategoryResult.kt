/*
 * Fetches an older page of chats for one category on the IO dispatcher. It first turns the filter
 * into API arguments, then wraps the outcome in an APIResult the same way as the other chat
 * history fetches.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.ChatFilter
import com.zoho.cliq.chatclient.chats.getToApiValue
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

suspend fun ChatHistoryRemoteDataSource.getOldestChatsByCategoryResult(
    cliqUser: CliqUser,
    toTime: Long,
    category: ChatFilter
): APIResult<ResponseBody, Error> = withContext(Dispatchers.IO) {
    val baseUrl = URLConstants.getAppNetworkUrl(cliqUser) + "/api/v1/chats"
    val response = chatHistoryApiService.getOldestChatsByCategory(
        baseUrl, cliqUser.zuid,
        toTime.takeIf { it != 0.toLong() },
        if (category.getToApiValue() == ChatFilter.AllChats.getToApiValue()) null else category.getToApiValue(),
        true.takeIf { category == ChatFilter.Channels }
    )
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
