/*
 * Asks the server to unfurl one chat link by POSTing it as a form-encoded "link" field to the
 * resolved getunfurleddata.api URL, then turns the HTTP outcome into a CliqResponse. execute
 * builds the OAuth header from the supplied token and sends the request through CliqHttpClient. It
 * stores the status code and the success or error body, then maps them to a result code after the
 * try block, so a thrown exception still yields a response rather than propagating.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.ZCUtil

class GetUnfurledDataTask(cliqUser: CliqUser?, private val entityChatUrl: String) :
    CliqTask(cliqUser) {
    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val cliqResponse = CliqResponse()
        // Stays 0 when an exception is thrown before the request returns, so callers can tell that
        // no HTTP status was received.
        var httpStatus = 0

        var response: String? = null
        try {
            val url = URLConstants.getResolvedUrl(cliqUser, "getunfurleddata.api")
            val headers = mapOf(
                "Authorization" to ZCUtil.getOAuthTokenForHeader(
                    iamToken
                ),
                "Content-Type" to "application/x-www-form-urlencoded"
            )
            // entityChatUrl is sent as-is; NetworkingUtil.getFormUrlDataString turns this map into
            // the form body that matches the Content-Type header above.
            val urlParams = mapOf("link" to entityChatUrl)

            val cliqHttpResult = CliqHttpClient.makePostRequest(
                cliqUser,
                url,
                null,
                NetworkingUtil.getFormUrlDataString(urlParams),
                headers,
                null,
                null,null,
                15_000,
                30_000
            )

            httpStatus = cliqHttpResult.responseCode
            when (cliqHttpResult) {
                is CliqHttResult.Success -> {
                    response = cliqHttpResult.response
                }
                is CliqHttResult.Failure -> {
                    response = cliqHttpResult.errorResponse
                    // The status and error body are passed to CliqSdk.checkAndLogOut so it can act
                    // on them, and the body is still returned to the caller afterwards.
                    CliqSdk.checkAndLogOut(cliqUser, httpStatus, response)
                }
                else -> {
                    response = null
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        cliqResponse.httpStatus = httpStatus
        // Only status 200 with a body is OK: a 401 with an error body gives NETWORK_ERROR with
        // that body as data, while an exception or an unmatched result type gives GENERAL_ERROR
        // with null data.
        if (response != null) {
            cliqResponse.data = response
            if (httpStatus == 200) {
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
