/*
 * Sets a chat's history state to enabled or disabled through the chats REST endpoint and wraps the
 * HTTP outcome in an APIResult. The raw Retrofit response is also placed in the caller's ref.
 */
package com.zoho.cliq.chatclient.chats.data.datasources

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlin.io.readText
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

internal suspend fun setChatHistoryApiCall(
    response: Ref.ObjectRef<Response<ResponseBody>>,
    cliqUser: CliqUser,
    chatId: String,
    source: ChatTasksRemoteDataSource,
    isEnable: Boolean
): APIResult<ResponseBody, Any?> {
    // The endpoint is the resolved chats base plus "/{chatId}/history", so chat "123" targets
    // ".../api/v2/chats/123/history".
    val url =URLConstants.getResolvedUrl(cliqUser,"api/v2/chats")+ "/" + chatId + "/history"
    // The body is the JSON text {"state":"enable"} or {"state":"disable"}, chosen by isEnable.
    response.element = source.chatService.setChatHistory(url, cliqUser.zuid, JSONObject().put("state",if(isEnable)"enable" else "disable").toString())

    return if (response.element.isSuccessful) {
        APIResult.success(response.element.code(), response.element.body(), response.element.headers())
    } else {
        // Failure bodies are read as text and parsed by Gson into a generic value, so callers get
        // whatever JSON shape the server returned.
        APIResult.error(response.element.code(), RetrofitBuilder.gson.fromJson(response.element.errorBody()?.charStream()?.readText(), Any::class.java), null, response.element.headers())
    }
}
