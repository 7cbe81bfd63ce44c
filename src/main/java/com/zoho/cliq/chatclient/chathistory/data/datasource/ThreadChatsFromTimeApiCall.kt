/*
 * Fetches thread chats starting from a given time, sending fromTime with the user's zuid in one
 * request per invocation. A 2xx status gives a success with the raw body and headers. Any other
 * status gives an error with the code, the Gson-parsed error body and the headers.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import okhttp3.ResponseBody

class ThreadChatsFromTimeApiCall(
    private val dataSource: ChatHistoryRemoteDataSource,
    private val cliqUser: CliqUser,
    val fromTime: Long
) {
    suspend operator fun invoke(): APIResult<ResponseBody, Error> {
        // fromTime is passed on as-is with no range check, so zero or negative values reach the
        // server unchanged.
        val response = dataSource.chatHistoryApiService.getThreadChatsWithFromTime(
            baseUrl = URLConstants.getAppNetworkUrl(cliqUser) + "/api/v1/chats",
            zuid = cliqUser.zuid,
            fromTime = fromTime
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
