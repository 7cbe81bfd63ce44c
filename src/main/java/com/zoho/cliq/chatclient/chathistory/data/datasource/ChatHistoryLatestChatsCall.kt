package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chathistory.ChatHistoryInsertionHandler
import com.zoho.cliq.chatclient.chats.ChatFilter
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import okhttp3.ResponseBody

/**
 * Fetches chats for this user. A fromTime of zero or less asks for a full list instead of changes
 * since that time.
 */
suspend fun ChatHistoryRemoteDataSource.getLatestChats(
    cliqUser: CliqUser,
    fromTime: Long
): APIResult<ResponseBody, Error> {
    // The three incremental arguments go together. With a positive fromTime they are fromTime,
    // sync = true and the stored chat last sync time. Otherwise all three are null.
    val response = chatHistoryApiService.getLatestChats(
        URLConstants.getAppNetworkUrl(cliqUser) + "/api/v1/chats",
        cliqUser.zuid,
        fromTime = if (fromTime > 0) fromTime else null,
        sync = if (fromTime > 0) true else null,
        lastSyncTime = if (fromTime > 0) ChatHistoryInsertionHandler.getLastSyncTimeByType(ChatFilter.AllChats, cliqUser) else null
    )

    return if (response.isSuccessful) {
        // The body is nullable, so callers must handle a success that carries no body.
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
