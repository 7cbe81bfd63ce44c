/*
 * Requests the participant list of one chat, including presence fields, through an authenticated
 * GET and converts the outcome into a CliqResponse. A null or empty chat id is rejected before any
 * request by throwing into the task's own catch, which ends in GENERAL_ERROR. On a failed HTTP
 * result, the error body and status are handed to CliqSdk.checkAndLogOut before the response is
 * built.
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
import java.net.HttpURLConnection

class GetChatMembersTask(cliqUser: CliqUser?, private val chatId: String?) :
    CliqTask(
        cliqUser
    ) {
    public override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val cliqResponse = CliqResponse()
        var response: String? = null
        var responseCode = 0
        try {
            // Throwing jumps to the outer catch with response still null and status still 0.
            // Callers therefore see GENERAL_ERROR instead of a request sent with a blank id.
            if (chatId.isNullOrEmpty()) {
                throw Exception("Chat ID null. API call skipped.")
            }

            // The %1$s placeholder is replaced by chatId, so an id of 123 gives
            // api/v1/chats/123/participants relative to the resolved base.
            var URL = URLConstants.getResolvedUrl(cliqUser, "api/v1/chats/%1\$s/participants", chatId)

            val queryParameters: MutableMap<String, String> = java.util.HashMap()
            // Asks the server to include presence with each participant.
            queryParameters["fields"] = "presence"

            val headers = java.util.HashMap<String, String>()
            headers["Authorization"] = ZCUtil.getOAuthTokenForHeader(iamToken)

            val result = CliqHttpClient.makeGetRequest(
                cliqUser,
                URL,
                queryParameters,
                headers,
                null,
                null,
                null,
                15000,
                30000
            )

            responseCode = result.responseCode
            response = when (result){
                is CliqHttResult.Failure -> result.errorResponse
                is CliqHttResult.Success -> result.response
                else -> null
            }

            if (result is CliqHttResult.Failure) {
                // The inner try keeps a failure inside checkAndLogOut from reaching the outer
                // catch. Since response is already set, the error body is still returned.
                try {
                    CliqSdk.checkAndLogOut(cliqUser, responseCode, response)
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            cliqResponse.httpStatus = responseCode
            if (response != null) {
                cliqResponse.data = response
                // Unlike the other tasks, 204 is accepted as OK here, but a 204 reaches this
                // branch only when the body is non-null.
                if (responseCode == 200 || responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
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
