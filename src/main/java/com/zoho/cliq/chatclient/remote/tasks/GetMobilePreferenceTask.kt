/*
 * Fetches the user's mobile preferences with an authenticated GET and wraps the result in a
 * CliqResponse. The request runs inside try/finally, so the HTTP status is recorded and the
 * connection dropped even when the call throws. The body read from the input or error stream then
 * decides the response code.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import java.net.HttpURLConnection

class GetMobilePreferenceTask(cliqUser: CliqUser?) : CliqTask(cliqUser) {
    override fun execute(cliqUser : CliqUser, iamToken : String): CliqResponse {
        val response = CliqResponse()
        var data: String? = null
        var responseCode = 0
        var connection: HttpURLConnection? = null
        try {
            val url =  URLConstants.getResolvedUrl(cliqUser, "getmobilepreferences.api")

            connection = getURLConnection(url,iamToken) as HttpURLConnection
            // Reads wait up to 30 000 ms and connects up to 15 000 ms; a timeout throws, is
            // logged, and leaves data null.
            connection.readTimeout = 30 * 1000
            connection.connectTimeout = 15 * 1000
            connection.requestMethod = "GET"
            responseCode = connection.responseCode
            // A 204 is read from the input stream just like a 200, but only 200 later becomes OK,
            // so a 204 ends as NETWORK_ERROR carrying its body.
            data = if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                connection.inputStream.bufferedReader().use { it.readText() }
            } else {
                CliqSdk.checkAndLogOut(cliqUser, responseCode)
                connection.errorStream.bufferedReader().use { it.readText() }
            }

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))

        } finally {
            // This stays 0 when the exception fired before any status was received.
            response.httpStatus = responseCode
            connection?.disconnect()
        }


        if(data!= null) {
            response.data = data
            if(responseCode == HttpURLConnection.HTTP_OK)
                response.code = CliqResponse.Code.OK
            else
                response.code = CliqResponse.Code.NETWORK_ERROR
        }
        else{
            response.data = null
            response.code = CliqResponse.Code.GENERAL_ERROR
        }
        return response
    }
}
