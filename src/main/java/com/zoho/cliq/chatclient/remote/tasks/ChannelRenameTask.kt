/*
 * Renames a channel by sending a PUT to the channel's v1 endpoint with the new name as a
 * parameter, then turns the HTTP outcome into a CliqResponse. execute builds the URL and headers,
 * lets CliqHttpClient make the call, and takes the body and status from either the Success or the
 * Failure branch. Exceptions are logged and swallowed, so callers learn the result only from the
 * response's code, httpStatus and data.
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

class ChannelRenameTask(cliqUser: CliqUser?, private val channelId: String, private val name: String): CliqTask(cliqUser) {
    public override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val response = CliqResponse()
        var responseData: String? = null
        var responseCode: Int = 0
        try {
            val url: String = URLConstants.getResolvedUrl(cliqUser, "api/v1/channels/%1\$s", channelId)
            // The new name travels only in this parameters map; the body argument of
            // makePutRequest is null.
            val parameters: Map<String?, String?> = mutableMapOf<String?, String?>().apply {
                this["name"] = name
            }
            val requestHeaders: Map<String?, String?> = mutableMapOf<String?, String?>().apply {
                this["Authorization"] = ZCUtil.getOAuthTokenForHeader(iamToken)
                this["Content-Type"] = "application/json; charset=utf-8"
                this["Accept"] = "application/json"
            }
            when (val result = CliqHttpClient.makePutRequest(cliqUser, url, parameters, null, requestHeaders)) {
                is CliqHttResult.Failure -> {
                    // Body and status are stored before the logout check, so if that check throws
                    // they still reach the response.
                    responseData = result.errorResponse
                    responseCode = result.responseCode
                    CliqSdk.checkAndLogOut(cliqUser, responseCode, result.errorResponse)
                }
                is CliqHttResult.Success -> {
                    responseData = result.response
                    responseCode = result.responseCode
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        // If an exception hits before a result arrives, the status stays 0 and the data null,
        // which gives GENERAL_ERROR.
        response.httpStatus = responseCode
        when {
            responseData != null -> {
                response.data = responseData
                when (responseCode) {
                    // Only 200 counts as OK; a 403 with an error body, for example, keeps that
                    // body as data but yields NETWORK_ERROR.
                    HttpURLConnection.HTTP_OK-> response.code = CliqResponse.Code.OK
                    else -> response.code = CliqResponse.Code.NETWORK_ERROR
                }
            }
            else -> {
                response.data = null
                response.code = CliqResponse.Code.GENERAL_ERROR
            }
        }
        return response
    }
}
