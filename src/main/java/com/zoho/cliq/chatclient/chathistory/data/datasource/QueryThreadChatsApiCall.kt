/*
 * Fetches thread chats filtered by a caller-supplied query string, with one request per
 * invocation, and turns the HTTP response into an APIResult. A 2xx status gives a success carrying
 * the raw body and headers. Any other status gives an error with the code, the error body parsed
 * by Gson and the headers.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import okhttp3.ResponseBody

class QueryThreadChatsApiCall(
    private val dataSource: ChatHistoryRemoteDataSource,
    private val cliqUser: CliqUser,
    val queryStr: String
) {
    suspend operator fun invoke(): APIResult<ResponseBody, Error> {
        // This is the same service method as the unfiltered thread-chat fetch, with queryStr
        // added. The path suffix is appended to the user's network URL.
        val response = dataSource.chatHistoryApiService.getThreadChats(
            baseUrl = URLConstants.getAppNetworkUrl(cliqUser) + "/api/v1/chats",
            zuid = cliqUser.zuid,
            queryStr = queryStr
        )
        if (response.isSuccessful) {
            return APIResult.success(
                responseCode = response.code(),
                data = response.body(),
                headers = response.headers()
            )
        } else {
            // The error body is parsed as JSON into the error type
            val errorText = response.errorBody()?.charStream()?.readText()
            return APIResult.error(
                response.code(),
                RetrofitBuilder.gson.fromJson(errorText, Error::class.java),
                null,
                response.headers()
            )
        }
    }
}
