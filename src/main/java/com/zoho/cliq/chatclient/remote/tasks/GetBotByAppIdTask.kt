/*
 * Looks up bots by a store app id with one GET request and wraps the reply in a CliqResponse.
 * execute puts storeAppId in the query and sends OAuth and JSON content-type headers. A body with
 * 200 or 204 gives OK, a body with another status gives NETWORK_ERROR, and no body gives
 * GENERAL_ERROR. Failed requests go through CliqSdk.checkAndLogOut before this mapping. The catch
 * block repeats the same mapping, so a body read before an exception still decides the result.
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

/**
 * storeAppId is declared nullable, but execute needs it to be non-null.
 */
class GetBotByAppIdTask(cliqUser: CliqUser, private val storeAppId: String?) : CliqTask(cliqUser) {

    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val cliqResponse = CliqResponse()
        var responseString: String? = null
        var responseCode = 0
        try {
            val resolvedUrl = URLConstants.getResolvedUrl(cliqUser, "api/v2/bots")

            // A null storeAppId throws a NullPointerException here, before any request is made.
            // The catch block then sees no body and returns GENERAL_ERROR with status 0.
            val params = mapOf("store_app_id" to storeAppId!!)

            val headers = mapOf(
                "Authorization" to ZCUtil.getOAuthTokenForHeader(iamToken),
                "Content-Type" to "application/json; charset=utf-8"
            )

            // Both timeouts are in milliseconds: 15 s to connect and 30 s to read.
            val result = CliqHttpClient.makeGetRequest(
                cliqUser = cliqUser,
                url = resolvedUrl,
                params = params,
                headers = headers,
                connectTimeout = 15000,
                readTimeout = 30000
            )

            // The status is saved here so the catch block can still use it if a later step throws.
            responseCode = result.responseCode
            when (result) {
                is CliqHttResult.Failure -> {
                    responseString = result.errorResponse
                    CliqSdk.checkAndLogOut(cliqUser, responseCode, responseString)
                }
                is CliqHttResult.Success -> {
                    responseString = result.response
                }
            }

            cliqResponse.httpStatus = responseCode

            if (responseString != null) {
                cliqResponse.data = responseString
                if (responseCode == HttpURLConnection.HTTP_OK ||
                    responseCode == HttpURLConnection.HTTP_NO_CONTENT
                ) {
                    cliqResponse.code = CliqResponse.Code.OK
                } else {
                    cliqResponse.code = CliqResponse.Code.NETWORK_ERROR
                }
            } else {
                cliqResponse.data = null
                cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
            }

        } catch (e: Exception) {
            // If responseString was set before the exception, the status and body are mapped just
            // as in the try block. For example, a body with 204 would still come back OK.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            cliqResponse.httpStatus = responseCode
            if (responseString != null) {
                cliqResponse.data = responseString
                if (responseCode == HttpURLConnection.HTTP_OK ||
                    responseCode == HttpURLConnection.HTTP_NO_CONTENT
                ) {
                    cliqResponse.code = CliqResponse.Code.OK
                } else {
                    cliqResponse.code = CliqResponse.Code.NETWORK_ERROR
                }
            } else {
                cliqResponse.data = null
                cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
            }
        }
        // This single return serves both the normal path and the exception path.
        return cliqResponse
    }
}
