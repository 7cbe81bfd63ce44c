/*
 * Posts a system function call for a chat, and optionally one message, to the
 * executesystemaction.api endpoint as form-urlencoded data. Like the other action tasks, it
 * records the HTTP status and the success or error body in a CliqResponse. Failures are routed
 * through CliqSdk.checkAndLogOut. Unlike the others, it sends no SID or geo header and adds
 * X-Consents-Version.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqResponse.Code.GENERAL_ERROR
import com.zoho.cliq.chatclient.remote.CliqResponse.Code.NETWORK_ERROR
import com.zoho.cliq.chatclient.remote.CliqResponse.Code.OK
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.ZCUtil
import java.net.HttpURLConnection

class ExecuteSystemFuncTask(cliqUser: CliqUser?,
                            private val chatId: String,
                            private val msgUID: String?,
                            private val apiType: String,
                            private val apiValue : String): CliqTask(cliqUser) {
    /**
     * Never throws: any exception is logged, and if no body was captured by then the result is
     * GENERAL_ERROR.
     */
    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val response = CliqResponse()

        var responseString: String? = null
        var httpResponseCode = 0

        try {
            // The endpoint has no path placeholders; chat and message ids travel in the form body.
            val url = URLConstants.getResolvedUrl(cliqUser, "executesystemaction.api")

            val headerMap = mutableMapOf<String, String>()

            headerMap["Authorization"] = ZCUtil.getOAuthTokenForHeader(iamToken)
            // Matches the payload, which is built by getFormUrlDataString rather than as JSON.
            headerMap["Content-Type"] = "application/x-www-form-urlencoded"
            headerMap["X-Consents-Version"] = "1"

            val postDataMap = mutableMapOf<String, String>()
            // Joined with a slash: apiType "a" and apiValue "b" send api=a/b.
            postDataMap["api"] = "$apiType/$apiValue"
            postDataMap["chid"] = chatId
            // A null msgUID leaves msguid out of the form data entirely.
            msgUID?.let {
                postDataMap["msguid"] = it
            }

            val cliqHttResult = CliqHttpClient.makePostRequest(
                cliqUser = cliqUser,
                url = url,
                payload = NetworkingUtil.getFormUrlDataString(postDataMap),
                headers = headerMap,
                connectTimeout = 15000,
                readTimeout = 30000
            )
            // Set before the branch so the status is reported whether the call succeeded or
            // failed.
            httpResponseCode = cliqHttResult.responseCode
            when (cliqHttResult) {
                is CliqHttResult.Success -> responseString = cliqHttResult.response
                is CliqHttResult.Failure -> {
                    responseString = cliqHttResult.errorResponse
                    // Only failed results are checked for logout, using their status and error
                    // body.
                    CliqSdk.checkAndLogOut(cliqUser, httpResponseCode, responseString)
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        response.httpStatus = httpResponseCode

        // Any body is returned, even from an error: status 200 yields OK, and 403 with a body
        // yields NETWORK_ERROR with that body.
        if (responseString != null) {
            response.data = responseString

            if(httpResponseCode == HttpURLConnection.HTTP_OK) {
                response.code = OK
            } else {
                response.code = NETWORK_ERROR
            }
        } else {
            // Covers exceptions and failures that carried no errorResponse, which leave data null.
            response.data = null
            response.code = GENERAL_ERROR
        }

        return response
    }
}
