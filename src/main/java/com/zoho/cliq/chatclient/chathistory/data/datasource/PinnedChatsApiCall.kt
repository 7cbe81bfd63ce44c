/*
 * Fetches the pinned chats list with one request per invocation and wraps the HTTP response in an
 * APIResult. A 2xx status gives a success with the raw body and headers. Any other status gives an
 * error with the code, the parsed error body and the headers.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import okhttp3.ResponseBody

class PinnedChatsApiCall(
    private val dataSource: ChatHistoryRemoteDataSource,
    private val cliqUser: CliqUser,
) {
    suspend operator fun invoke(): APIResult<ResponseBody?, Error?> {
        val response = dataSource.chatHistoryApiService.getPinnedChats(
            baseUrl = URLConstants.getAppNetworkUrl(cliqUser) + "/api/v1/chats",
            zuid = cliqUser.zuid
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
            // If the response has no error body, errorText is null and Gson returns null, so the
            // error value is null.
            return APIResult.error(
                response.code(),
                RetrofitBuilder.gson.fromJson(errorText, Error::class.java),
                null,
                response.headers()
            )
        }
    }
}
