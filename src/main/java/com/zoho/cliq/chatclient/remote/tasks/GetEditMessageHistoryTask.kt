/*
 * Fetches the transcript entry for one message in a chat with an authenticated GET request and
 * wraps the outcome in a CliqResponse. `execute` builds the URL, sends OAuth headers and keeps
 * whichever body came back, success or error. It passes the status and body to
 * `CliqSdk.checkAndLogOut`, and the `finally` block turns them into the response code.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.users.CliqGuestUserData
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.ZCUtil

internal class GetEditMessageHistoryTask(
    cliqUser: CliqUser?,
    private val chatId: String?,
    private val msgUID: String?,
) : CliqTask(cliqUser) {

    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val cliqResponse = CliqResponse()
        var responseCode = 0
        var data: String? = null
        try {
            // Guest chats use the `guestapi` prefix instead of `api`; both templates fill chatId
            // first and msgUID second.
            val url = if (!CliqGuestUserData.isGuestChat) {
                URLConstants.getResolvedUrl(cliqUser, "api/v2/chats/%1\$s/transcript/%2\$s", chatId, msgUID)
            } else {
                URLConstants.getResolvedUrl(cliqUser, "guestapi/v2/chats/%1\$s/transcript/%2\$s", chatId, msgUID)
            }
            val headerMap: Map<String, String> = mapOf(
                Pair("Authorization", ZCUtil.getOAuthTokenForHeader(iamToken)),
                Pair("Content-Type", "application/x-www-form-urlencoded"),
                Pair("X-XHR-exception", "true")
            )
            // Passing null for params means no query parameters are added to the URL.
            val cliqHttpResult = CliqHttpClient.makeGetRequest(cliqUser, url, null, headerMap)
            responseCode = cliqHttpResult.responseCode
            // Any result that is neither Success nor Failure leaves data null, which the `finally`
            // block reports as GENERAL_ERROR.
            when (cliqHttpResult) {
                is CliqHttResult.Success -> {
                    data = cliqHttpResult.response
                }
                is CliqHttResult.Failure -> {
                    data = cliqHttpResult.errorResponse
                }
                else -> {}
            }
            // The error body is passed as well, so a failed response can also lead to a logout
            // check.
            CliqSdk.checkAndLogOut(cliqUser, responseCode, data)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            cliqResponse.httpStatus = responseCode
            if (data != null) {
                cliqResponse.data = data
                if (responseCode == 200) {
                    cliqResponse.code = CliqResponse.Code.OK
                } else {
                    cliqResponse.code = CliqResponse.Code.NETWORK_ERROR
                }
            } else {
                cliqResponse.data = null
                cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
            }
        }
        return cliqResponse
    }

}
