/*
 * Posts a new title for one chat to the settitle.api endpoint and returns the HTTP reply as an
 * APIResult, with the raw body on success or the error body parsed into Error.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlin.io.readText
import okhttp3.ResponseBody

internal suspend fun ChatHistoryRemoteDataSource.updateChatTitleResult(cliqUser: CliqUser, chatId: String, newTitle : String) : APIResult<ResponseBody, Error> {
    // The user's zuid is passed twice, before the chat id and after the title, so the argument
    // order must match the service method's parameters.
    val response = chatHistoryApiService.updateChatTitle(URLConstants.getAppNetworkUrl(cliqUser) + "/settitle.api",
        cliqUser.zuid, chatId, newTitle, cliqUser.zuid)

    return if (response.isSuccessful) APIResult.success(responseCode = response.code(), data = response.body(), headers = response.headers())
    else APIResult.error(response.code(), RetrofitBuilder.gson.fromJson(response.errorBody()?.charStream()?.readText(), Error::class.java), null, response.headers())
}
