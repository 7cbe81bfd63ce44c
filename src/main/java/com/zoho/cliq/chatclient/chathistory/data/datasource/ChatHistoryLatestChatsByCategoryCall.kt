/*
 * Requests the latest chats for one ChatFilter category and turns the Retrofit response into an
 * APIResult, as the other chat calls do. A positive fromTime turns the request into an incremental
 * sync. It then adds a sync flag and the last sync time stored for that category, read from
 * ChatHistoryInsertionHandler. Without a positive fromTime it becomes a full fetch.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chathistory.ChatHistoryInsertionHandler
import com.zoho.cliq.chatclient.chats.ChatFilter
import com.zoho.cliq.chatclient.chats.getToApiValue
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import okhttp3.ResponseBody

suspend fun ChatHistoryRemoteDataSource.getLatestChatsByCategory(
    cliqUser: CliqUser,
    fromTime: Long,
    category: ChatFilter
): APIResult<ResponseBody, Error> {
    // Each optional argument resolves to null when it does not apply.
    val response = with(chatHistoryApiService) {
        getLatestChatsByCategory(
            URLConstants.getAppNetworkUrl(cliqUser) + "/api/v1/chats",
            cliqUser.zuid,
            fromTime.takeIf { it != 0L },
            category?.takeIf { it.getToApiValue() != ChatFilter.AllChats.getToApiValue() }?.getToApiValue(),
            true.takeIf { fromTime > 0 },
            if (fromTime > 0) ChatHistoryInsertionHandler.getLastSyncTimeByType(category, cliqUser) else null,
            true.takeIf { category == ChatFilter.Channels || category == ChatFilter.AllChats }
        )
    }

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
