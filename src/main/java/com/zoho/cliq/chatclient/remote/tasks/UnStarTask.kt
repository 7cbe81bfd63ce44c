/*
 * Removes a star from a message with an authenticated DELETE and reports the outcome as a
 * CliqResponse. execute builds the star path, sends the request and records the status and body.
 * The finally block sets data and code from what was captured, so a thrown exception still returns
 * a response.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqResponse.Code
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.ZCUtil
import java.net.HttpURLConnection.HTTP_OK

class UnStarTask(cliqUser: CliqUser, private val chatId: String?, private val msgUID: String?): CliqTask(cliqUser) {

    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val response = CliqResponse()
        var starApiResponse: String? = null
        var responseCode = 0
        try {
            // The star id appended to the resolved base is the message UID, then the chat ID,
            // joined by an underscore, e.g. msgUID m5 and chatId c2 give api/v1/stars/m5_c2.
            val path = URLConstants.getResolvedUrl(cliqUser, "api/v1/stars") +
                    "/" + msgUID + "_" + chatId
            val headers: MutableMap<String, String> = mutableMapOf(
                "Authorization" to ZCUtil.getOAuthTokenForHeader(iamToken),
                "X-Consents-Version" to "1"
            )

            // No query parameters or body are sent; only the two headers go with the request.
            val result = CliqHttpClient.makeDeleteRequest(
                cliqUser,
                path,
                null,
                headers,
                null,
                null,
                null, null,
                15000,
                30000
            )

            responseCode = result.responseCode

            when (result) {
                is CliqHttResult.Success -> {
                    starApiResponse = result.response
                }
                is CliqHttResult.Failure -> {
                    starApiResponse = result.errorResponse
                    // Logout checking receives the status and the raw error body.
                    CliqSdk.checkAndLogOut(cliqUser, responseCode, result.errorResponse)
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            response.httpStatus = responseCode
            if(starApiResponse != null) {
                response.data = starApiResponse
                // OK needs status 200 exactly. Any other status that comes with a body, on success
                // or failure, becomes NETWORK_ERROR, while no body at all becomes GENERAL_ERROR.
                response.code = if(responseCode == HTTP_OK) Code.OK else Code.NETWORK_ERROR
            } else {
                response.data = null
                response.code = Code.GENERAL_ERROR
            }
        }
        return response
    }

}
