/*
 * Sends a chat's message time to that chat's parsetime endpoint as a GET query parameter and wraps
 * the outcome in a CliqResponse. execute checks both constructor values, builds the URL and auth
 * headers from the token it is given, makes one request, and keeps its status and body. Only after
 * the try block does it map them to a result code, so a skipped or failed call still yields a
 * filled response.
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

class ParseTimeTask(cliqUser: CliqUser, private val chatId: String?, private val msgTime: String?) : CliqTask(cliqUser) {

    public override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val cliqResponse = CliqResponse()
        // Stays 0 when an exception occurs before a reply arrives, so httpStatus then reports 0.
        var responseCode = 0
        var responseString: String? = null

        try {
            // Throwing lands in the catch below, which leaves responseString null and the result
            // GENERAL_ERROR. Passing the check smart-casts both values to non-null String, which
            // mapOf("time" to msgTime) needs to be a Map<String, String>.
            if (chatId.isNullOrEmpty() || msgTime.isNullOrEmpty()) {
                throw Exception("Params is null. API call skipped.")
            }

            val api = URLConstants.getResolvedUrl(cliqUser, "api/v1/chats/%1\$s/parsetime", chatId)
            val params: Map<String, String> = mapOf("time" to msgTime)

            //TODO constants
            val headers: Map<String, String> = mapOf(
                    Pair("Authorization", ZCUtil.getOAuthTokenForHeader(iamToken)),
                    Pair("X-Consents-Version", "1")
            )

            val parseTimeResponse = CliqHttpClient.makeGetRequest(cliqUser, api, params, headers,
                    null, null, null, 15000, 30000, false)
            responseCode = parseTimeResponse.responseCode

            if (parseTimeResponse is CliqHttResult.Success) {
                responseString = parseTimeResponse.response
            } else if (parseTimeResponse is CliqHttResult.Failure) {
                responseString = parseTimeResponse.errorResponse
                // Failed responses hand their status and error body to checkAndLogOut before the
                // code is mapped.
                CliqSdk.checkAndLogOut(cliqUser, responseCode, responseString)
            }

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        cliqResponse.httpStatus = responseCode
        // A body decides the code by status alone: 200 gives OK, while any other status gives
        // NETWORK_ERROR, for example a Failure with 401 or even a Success that is not 200.
        if (responseString != null) {
            cliqResponse.data = responseString
            if (responseCode == 200) {
                cliqResponse.code = CliqResponse.Code.OK
            } else {
                cliqResponse.code = CliqResponse.Code.NETWORK_ERROR
            }
        } else {
            cliqResponse.data = null
            cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
        }

        return cliqResponse
    }
}
