/*
 * Deletes one chat through the deleteselectedchat.api endpoint and wraps the reply in an
 * APIResult. The chat id is sent as the chid query parameter, not in a body. The raw response goes
 * into the shared holder before it is mapped to a success or an error.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import retrofit2.Response

internal class DeleteChatApiCall(
    val response: Ref.ObjectRef<Response<ResponseBody>>,
    val cliqUser: CliqUser,
    val dataSource: ChatHistoryRemoteDataSource,
    val chatId: String
) {
    suspend fun execute(): APIResult<ResponseBody, Any> {
        // getQueryString turns the one-entry map chid to chatId into a query, which is appended
        // after the resolved endpoint path.
        val getUrl =
            URLConstants.getResolvedUrl(cliqUser, "deleteselectedchat.api") + NetworkingUtil.getQueryString(
                buildMap { put("chid", chatId) });
        response.element = dataSource.chatHistoryApiService.deleteChat(getUrl, cliqUser.zuid);
        val result: APIResult<ResponseBody, Any>
        // Non-2xx replies keep their code and headers, and any error body is parsed into an
        // untyped Any.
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
