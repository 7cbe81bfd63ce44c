/*
 * Sends a PUT request that turns thread auto-following on or off for one channel and wraps the
 * outcome in an APIResult. The request runs on the IO dispatcher through the shared Retrofit
 * actions service. A successful response keeps its parsed body, code and headers. An HTTP error
 * turns its error body into an APIErrorResponse with the shared Gson instance. Any thrown error is
 * logged and returned as an error result, so callers get a result value and never an exception.
 */
package com.zoho.cliq.chatclient.actionsrepository

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.APIErrorResponse
import kotlin.io.readText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

class ActionsRepository {
    suspend fun updateAutoFollowThread(cliqUser: CliqUser, isAutoFollow: Boolean, channelId: String): APIResult<AutoFollowResponse, APIErrorResponse> {
        // Kept outside the call so a failure after the response arrived still reports its status code
        var response: Response<AutoFollowResponse>? = null
        return try {
            withContext(Dispatchers.IO) {
                val service = RetrofitBuilder.actionsService
                // The URL is the resolved channels endpoint with the channel id appended, such as
                // ".../api/v2/channels/abc". The zuid goes in a header, and the Boolean becomes
                // "enable" or "disable" in the body.
                val apiResponse = service.updateAutoFollow(
                    "${URLConstants.getResolvedUrl(cliqUser, "api/v2/channels")}/${channelId}",
                    cliqUser.zuid,
                    UpdateAutoFollowBody(if (isAutoFollow) "enable" else "disable")
                )
                response = apiResponse

                if (apiResponse.isSuccessful) {
                    APIResult.success(apiResponse.code(), apiResponse.body(), apiResponse.headers())
                } else {
                    APIResult.error(
                        apiResponse.code(),
                        if (APIErrorResponse::class.java == String::class.java) apiResponse.errorBody()
                            ?.charStream()?.readText() as APIErrorResponse else RetrofitBuilder.gson.fromJson(
                            apiResponse.errorBody()?.charStream()?.readText(),
                            APIErrorResponse::class.java
                        ), null, apiResponse.headers()
                    )
                }
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))

            // The code falls back to -1 when nothing was received before the failure, for example
            // a connection error. Otherwise it keeps the status of the response that had already
            // arrived.
            APIResult.error(response?.code() ?: -1, null, null, null, e)
        }
    }
}
