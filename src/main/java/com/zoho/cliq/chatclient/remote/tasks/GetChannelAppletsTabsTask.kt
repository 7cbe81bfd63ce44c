/*
 * Fetches the tabs of one channel with a GET request and wraps the reply in a CliqResponse.
 * execute makes no network call without a channel id. Otherwise it puts the id into the URL path
 * and sends OAuth headers. A body with 200 or 204 gives OK, a body with another status gives
 * NETWORK_ERROR, and a missing body or any exception gives GENERAL_ERROR. Failed requests are also
 * passed to CliqSdk.checkAndLogOut.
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

class GetChannelAppletsTabsTask(cliqUser: CliqUser, private val channelId: String?) : CliqTask(cliqUser) {

    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val cliqResponse = CliqResponse()
        var responseString: String? = null
        var responseCode = 0
        try {
            // A null or zero-length id throws into the catch below, so the caller gets
            // GENERAL_ERROR with status 0 and nothing is sent.
            if(channelId.isNullOrEmpty()){
                throw Exception("channel id is empty. API call skipped.")
            }

            // The %1$s positional placeholder is filled with channelId, so the id becomes a path
            // segment.
            val resolvedUrl = URLConstants.getResolvedUrl(cliqUser, "api/v2/channels/%1\$s/tabs", channelId)


            val headers = mapOf(
                "Authorization" to ZCUtil.getOAuthTokenForHeader(iamToken),
                "Accept" to "*/*",
                "X-Consents-Version" to "1"
            )

            // Only headers are passed, with no query parameters, and both timeouts are 30 s.
            val result = CliqHttpClient.makeGetRequest(cliqUser,resolvedUrl, headers = headers, connectTimeout = 30000, readTimeout = 30000)

            responseCode = result.responseCode
            when (result) {
                is CliqHttResult.Failure -> {
                    responseString = result.errorResponse
                    CliqSdk.checkAndLogOut(cliqUser, responseCode, responseString)
                }
                is CliqHttResult.Success -> responseString = result.response
            }

            cliqResponse.httpStatus = responseCode

            if (responseString != null) {
                cliqResponse.data = responseString
                if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                    cliqResponse.code = CliqResponse.Code.OK
                } else {
                    cliqResponse.code = CliqResponse.Code.NETWORK_ERROR
                }
            } else {
                cliqResponse.data = null
                cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq",Log.getStackTraceString(e))
            // Any exception discards the body but keeps the saved status.
            cliqResponse.httpStatus = responseCode
            cliqResponse.data = null
            cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
        }
        return cliqResponse
    }
}
