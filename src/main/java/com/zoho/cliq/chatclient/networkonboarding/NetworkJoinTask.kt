/*
 * Sends a join request for a network and turns the outcome into a CliqResponse. execute builds the
 * join URL, posts the params as the body with OAuth and JSON headers, and records acknowledgements
 * before the call and after the status arrives. A failed HTTP result still keeps its error body
 * and is passed to the SDK's logout check. Exceptions are logged and swallowed, so the caller
 * always gets a response object rather than a thrown error.
 */
package com.zoho.cliq.chatclient.networkonboarding

import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.AcknowledgementUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper

import java.util.Hashtable

class NetworkJoinTask(cliqUser: CliqUser,
                      val params: Hashtable<String, String>) :
    CliqTask(cliqUser) {

    @Throws(Exception::class)
    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val response = CliqResponse()
        // These defaults survive when the request throws, giving GENERAL_ERROR with httpStatus 0.
        var res: String? = null
        var statusCode = 0

        try {
            val apiUrl = URLConstants.getResolvedUrl(cliqUser, "api/v2/networks") + "/join"

            AcknowledgementUtil(cliqUser, "networkJoinApi url : $apiUrl").start()

            val headers = mapOf<String,String>(
                "Authorization" to ZCUtil.getOAuthTokenForHeader(iamToken),
                "Content-Type" to "application/json; charset=utf-8",
                "Accept" to "application/json",
                "X-Consents-Version" to "1"
            )

            val postResult = CliqHttpClient.makePostRequest(
                cliqUser,
                apiUrl,
                null,
                HttpDataWraper.getString(this.params),
                headers,
                null,
                null,
                null,
                15000,
                30000
            )

            statusCode = postResult.responseCode

            AcknowledgementUtil(cliqUser, "networkJoinApi response : $statusCode").start()

            when(postResult) {
                is CliqHttResult.Failure -> {
                    // The error body is kept as res so callers still receive the server's error
                    // text.
                    res = postResult.errorResponse
                    CliqSdk.checkAndLogOut(cliqUser, statusCode, res)
                }

                is CliqHttResult.Success -> res = postResult.response
            }
        } catch (e: java.lang.Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        response.httpStatus = statusCode

        // A body with status 200 gives OK; a body with any other status, such as 400 or even 201,
        // gives NETWORK_ERROR; no body gives GENERAL_ERROR.
        if (res != null) {
            response.data = res
            if (statusCode == 200) {
                response.code = CliqResponse.Code.OK
            } else {
                response.code = CliqResponse.Code.NETWORK_ERROR
            }
        } else {
            response.data = null
            response.code = CliqResponse.Code.GENERAL_ERROR
        }
        return response
    }
}
