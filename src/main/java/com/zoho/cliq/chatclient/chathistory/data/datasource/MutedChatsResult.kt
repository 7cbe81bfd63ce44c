/*
 * Fetches the muted chats list for one user on the IO dispatcher and wraps the HTTP outcome in an
 * APIResult, keeping the raw response body for the caller to parse.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

suspend fun ChatHistoryRemoteDataSource.getMutedChatsResult(cliqUser: CliqUser): APIResult<ResponseBody, Error> =
    withContext(Dispatchers.IO) {
        // The endpoint is the user's app network host plus the chats API path, and the user's zuid
        // goes to the service as its own argument.
        val baseUrl = URLConstants.getAppNetworkUrl(cliqUser) + "/api/v1/chats"
        val response = chatHistoryApiService.getMutedChats(baseUrl, cliqUser.zuid)
        if (response.isSuccessful) {
            // A successful response's body may still be null, and it is passed on unchanged with
            // the status code and headers.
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
