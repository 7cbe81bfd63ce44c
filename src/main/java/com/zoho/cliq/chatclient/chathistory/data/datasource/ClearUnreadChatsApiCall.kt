/*
 * Clears the unread state of several chats in one request and reports the outcome as an APIResult.
 * execute appends the v2 path to the user's network base URL and sends the ids, wrapped in
 * ChatIdsRequest, together with the zuid. The raw response is left in the caller-supplied holder
 * and then converted into a success or an error.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chathistory.data.datasource.remote.requests.ChatIdsRequest
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import retrofit2.Response

internal class ClearUnreadChatsApiCall(
    val response: Ref.ObjectRef<Response<ResponseBody>>,
    val cliqUser: CliqUser,
    val dataSource: ChatHistoryRemoteDataSource,
    val chatIds: List<String>
) {
    suspend fun execute(): APIResult<ResponseBody, Any> {
        val getUrl = URLConstants.getAppNetworkUrl(cliqUser) + "/api/v2/chats/unread/clear";
        // The holder is written before the result is built, so the caller can still read the raw
        // status and headers after execute returns.
        response.element = dataSource.chatHistoryApiService.clearUnreadChats(
            getUrl,
            cliqUser.zuid,
            ChatIdsRequest(chatIds)
        );
        val result: APIResult<ResponseBody, Any>
        if (response.element.isSuccessful) {
            result = APIResult.success(response.element.code(), response.element.body(), response.element.headers());
        } else {
            // Gson returns null for null input, so a missing error body gives an error result
            // whose payload is null.
            result = APIResult.error(
                response.element.code(),
                RetrofitBuilder.gson
                    .fromJson(response.element.errorBody()?.charStream()?.readText(), Any::class.java),
                null,
                response.element.headers()
            );
        }
        return result;
    }
}
