/*
 * Clears the messages of one chat through the chat-history API and wraps the outcome in an
 * APIResult. execute builds the URL from the user and the chat id, sends the request with the
 * user's zuid, and stores the raw Retrofit response in the holder the caller passed in. It then
 * maps that response to a success or an error result.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import retrofit2.Response

internal class ClearChatMessagesApiCall(
    val response: Ref.ObjectRef<Response<ResponseBody>>,
    val cliqUser: CliqUser,
    val chatId: String,
    val dataSource: ChatHistoryRemoteDataSource
) {
    suspend fun execute(): APIResult<ResponseBody, Any> {
        val getUrl = URLConstants.getResolvedUrl(cliqUser, "api/v1/chats/%1\$s/clear", chatId);
        response.element = dataSource.chatHistoryApiService.clearChatMessages(
            getUrl,
            cliqUser.zuid
        );
        val result: APIResult<ResponseBody, Any>
        // isSuccessful covers HTTP codes 200 to 299 only; for a 404, for example, the error body
        // text is parsed by Gson into a plain Any, which becomes nested maps, lists, strings or
        // doubles.
        if (response.element.isSuccessful) {
            result = APIResult.success(response.element.code(), response.element.body(), response.element.headers());
        } else {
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
