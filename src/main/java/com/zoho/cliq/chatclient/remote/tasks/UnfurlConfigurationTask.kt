/*
 * Posts unfurl configuration settings from a string table to the server and returns the result as
 * a CliqResponse. HttpDataWraper.getString turns the params table into the request body, which is
 * sent with JSON headers. The finally block converts the captured status and body into data and a
 * result code, and any exception is logged instead of thrown.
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
import com.zoho.wms.common.HttpDataWraper
import java.net.HttpURLConnection.HTTP_OK
import java.util.Hashtable

/**
 * params is a Hashtable, so it cannot hold null keys or values; execute reads it once to build the
 * body.
 */
class UnfurlConfigurationTask(cliqUser: CliqUser, val params: Hashtable<String, String>): CliqTask(cliqUser) {
    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val response = CliqResponse()
        var responseString: String? = null
        var responseCode = 0
        try {
            val url = URLConstants.getResolvedUrl(cliqUser, "api/v2/unfurlconfigurations")
            val headers: MutableMap<String, String> = mutableMapOf(
                "Authorization" to ZCUtil.getOAuthTokenForHeader(iamToken),
                "Content-Type" to "application/json; charset=utf-8",
                "Accept" to "application/json",
                "X-Consents-Version" to "1"
            )

            // No query parameters are passed; the whole payload travels in the body.
            val result = CliqHttpClient.makePostRequest(
                cliqUser, url, null, HttpDataWraper.getString(params), headers, null, null,null,
                15000,
                30000)

            responseCode = result.responseCode
            responseCode = result.responseCode

            when (result) {
                is CliqHttResult.Success -> {
                    responseString = result.response
                }
                is CliqHttResult.Failure -> {
                    responseString = result.errorResponse
                    // Failure bodies are passed to CliqSdk.checkAndLogOut with the status before
                    // they are returned as data.
                    CliqSdk.checkAndLogOut(cliqUser, responseCode, responseString)
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            // If an exception occurs before the request returns, responseCode is still 0 and
            // responseString is null, giving httpStatus 0 and GENERAL_ERROR.
            response.httpStatus = responseCode
            if(responseString != null) {
                response.data = responseString
                response.code = if(responseCode == HTTP_OK) Code.OK else Code.NETWORK_ERROR
            } else {
                response.data = null
                response.code = Code.GENERAL_ERROR
            }
        }
        return response
    }


}
