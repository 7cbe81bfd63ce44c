/*
 * Ends a broadcast by sending DELETE to api/v2/primetimes/{bid} and reports the outcome as a
 * CliqResponse. The status and body are captured in the try block and copied into the response in
 * finally. An exception therefore still returns a response, with status 0 and NETWORK_ERROR.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import java.net.HttpURLConnection

/**
 * bid fills the %1$s slot of the path, e.g. bid "42" gives api/v2/primetimes/42.
 */
class EndBroadcastTask(cliqUser: CliqUser?, private val bid: String) : CliqTask(cliqUser) {
    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val cliqResponse = CliqResponse()
        var responseCode = 0
        var response: String? = null

        try {
            val urlConnection = getURLConnection(
                URLConstants.getResolvedUrl(cliqUser, "api/v2/primetimes/%1\$s", bid),
                iamToken
            )
            urlConnection.readTimeout = 30000
            urlConnection.connectTimeout = 15000
            urlConnection.requestMethod = "DELETE"
            responseCode = urlConnection.responseCode
            // Only 204 No Content counts as success here. Every other status, including 200, goes
            // through CliqSdk.checkAndLogOut and the error stream.
            response = if (responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                urlConnection.inputStream.bufferedReader().readText()
            } else {
                CliqSdk.checkAndLogOut(cliqUser, responseCode)
                urlConnection.errorStream.bufferedReader().readText()
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            cliqResponse.httpStatus = responseCode
            cliqResponse.data = response

            if (responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                cliqResponse.code = CliqResponse.Code.OK
            } else {
                cliqResponse.code = CliqResponse.Code.NETWORK_ERROR
            }
        }

        return cliqResponse
    }
}
