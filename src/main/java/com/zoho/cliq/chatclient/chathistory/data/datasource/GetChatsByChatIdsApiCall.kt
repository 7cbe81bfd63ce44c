/*
 * Fetches chat records for the given chat ids from the v1 chats endpoint and returns them as an
 * APIResult. The ids arrive as one string and are forwarded by name. Unlike the other chat-history
 * calls, this one decodes error bodies into Error instead of Any. The raw response stays readable
 * through the shared holder.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import retrofit2.Response

internal class GetChatsByChatIdsApiCall(
    val response: Ref.ObjectRef<Response<ResponseBody>>,
    val dataSource: ChatHistoryRemoteDataSource,
    val cliqUser: CliqUser,
    val chIds: String
) {
    suspend fun execute(): APIResult<ResponseBody, Error> {
        // The third parameter of getChatsByChIds is left at its default value
        response.element = dataSource.chatHistoryApiService.getChatsByChIds(
            URLConstants.getAppNetworkUrl(cliqUser) + "/api/v1/chats",
            cliqUser.zuid,
            chIds = chIds
        );
        val result: APIResult<ResponseBody, Error>;
        // On success the body is passed on unparsed, so callers must decode the chat records from
        // the ResponseBody themselves.
        if (response.element.isSuccessful) {
            result = APIResult.success(response.element.code(), response.element.body(), response.element.headers());
        } else {
            // The error body is decoded into Error, so callers get a typed error payload, or null
            // when the body is absent.
            result = APIResult.error(
                response.element.code(),
                RetrofitBuilder.gson
                    .fromJson(response.element.errorBody()?.charStream()?.readText(), Error::class.java),
                null,
                response.element.headers()
            );
        }
        return result;
    }
}
