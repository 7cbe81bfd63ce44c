/*
 * Fetches the thread chats list with no filter, one request per invocation, and maps the HTTP
 * response to an APIResult. A 2xx status gives a success with the raw body and headers. Any other
 * status gives an error with the code, the Gson-parsed error body and the headers.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import okhttp3.ResponseBody

class ThreadChatsApiCall(
    private val dataSource: ChatHistoryRemoteDataSource,
    private val cliqUser: CliqUser,
) {
    suspend operator fun invoke(): APIResult<ResponseBody, Error> {
        val response = dataSource.chatHistoryApiService.getThreadChats(
            baseUrl = URLConstants.getAppNetworkUrl(cliqUser) + "/api/v1/chats",
            zuid = cliqUser.zuid
        )
        // isSuccessful covers status codes 200 through 299. A 204 can still give a null body from
        // response.body(), so a success may carry null data.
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
