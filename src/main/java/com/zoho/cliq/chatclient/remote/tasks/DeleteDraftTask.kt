/*
 * Deletes the saved draft of one chat with a DELETE request and turns the outcome into a
 * CliqResponse. The chatId given at construction goes into the URL, while execute takes the user
 * and token used for the call.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.ZCUtil

class DeleteDraftTask (
    var cliqUser: CliqUser,
    var chatId: String
) : CliqTask(cliqUser) {
    override fun execute(currentuser: CliqUser, iamToken: String?): CliqResponse {
        val cliqResponse = CliqResponse()
        var response: String? = null
        var httpResponseCode = 0

        try {
            // The %1$s placeholder is filled with chatId, so chat c1 resolves to
            // api/v2/chats/c1/draft.
            val requestUrl = URLConstants.getResolvedUrl(
                currentuser,
                "api/v2/chats/%1\$s/draft",
                chatId
            )

            // A null token is passed on as an empty string rather than skipping the request.
            val headers = mapOf(
                "Authorization" to ZCUtil.getOAuthTokenForHeader(iamToken ?: ""),
                "Content-Type" to "application/x-www-form-urlencoded; charset=UTF-8",
                "Accept" to "*/*",
                "X-Consents-Version" to "1"
            )
            // The connect timeout is 15 seconds and the read timeout is 30 seconds.
            val httpResult = CliqHttpClient.makeDeleteRequest(
                currentuser,
                requestUrl,
                headers = headers,
                body = null,
                connectTimeout = 15000,
                readTimeout = 30000
            )
            httpResponseCode = httpResult.responseCode
            when (httpResult) {
                is CliqHttResult.Success -> {
                    response = httpResult.response
                }
                is CliqHttResult.Failure -> {
                    response = httpResult.errorResponse
                    CliqSdk.checkAndLogOut(currentuser, httpResponseCode, response.toString())
                }
            }
        } catch (e: Exception) {
            // Clearing response means any exception, including one thrown after a response has
            // arrived, is reported as GENERAL_ERROR.
            response = null
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        cliqResponse.httpStatus = httpResponseCode
        if (response!=null) {
            cliqResponse.data = response
            // Only 204 counts as success, so a 200 with a body is reported as NETWORK_ERROR.
            cliqResponse.code = if (httpResponseCode == 204) CliqResponse.Code.OK else CliqResponse.Code.NETWORK_ERROR
        } else {
            cliqResponse.data = null
            cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
        }
        return cliqResponse
    }
}
