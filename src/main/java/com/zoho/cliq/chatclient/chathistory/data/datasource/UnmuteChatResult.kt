/*
 * Sends an unmute request for one chat and wraps the HTTP reply as an APIResult, holding the body
 * on success and the parsed error body otherwise.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlin.io.readText
import okhttp3.ResponseBody

internal suspend fun ChatHistoryRemoteDataSource.unmuteChatResult(cliqUser: CliqUser, chatId: String): APIResult<ResponseBody, Any?> {
    // The chat id fills the %1$s slot of the path template.
    val unmuteChatUrl = URLConstants.getResolvedUrl(cliqUser, "api/v1/chats/%1\$s/unmute", chatId)
    val response = chatHistoryApiService.unmuteChat(unmuteChatUrl, cliqUser.zuid)

    // On failure the error body text is parsed as a generic Any, so its shape is not fixed.
    return if (response.isSuccessful) APIResult.success(responseCode = response.code(), data = response.body(), headers = response.headers())
    else APIResult.error(response.code(), RetrofitBuilder.gson.fromJson(response.errorBody()?.charStream()?.readText(), Any::class.java), null, response.headers())
}
