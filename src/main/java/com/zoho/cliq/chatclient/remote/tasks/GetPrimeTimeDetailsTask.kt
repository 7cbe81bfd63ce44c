/*
 * Loads the details of one primetime, picked by bid, with a GET and turns the outcome into a
 * CliqResponse. The guest flag only changes which endpoint is called. Timeouts, stream choice and
 * result mapping follow the same steps as the other GET tasks. The status is recorded in finally,
 * the body comes from the input or error stream, and the result maps to OK, NETWORK_ERROR or
 * GENERAL_ERROR.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import java.net.HttpURLConnection

class GetPrimeTimeDetailsTask(cliqUser: CliqUser?, private val bid: String?,
                              private val isGuestLink:Boolean = false) : CliqTask(cliqUser) {
    public override fun execute(cliqUser :CliqUser, iamToken: String): CliqResponse {
        val response = CliqResponse()
        var data: String? = null
        var responseCode = 0
        var connection: HttpURLConnection? = null
        try {
            // Guest links call the path ending in /details and others call the bare primetime
            // path; in both, bid fills the %1$s slot.
            val url : String = if(isGuestLink)
                                    URLConstants.getResolvedUrl(cliqUser, "api/v2/primetimes/%1\$s/details", bid)
                                else
                                    URLConstants.getResolvedUrl(cliqUser, "api/v2/primetimes/%1\$s", bid)
            connection = getURLConnection(url, iamToken)
            connection.readTimeout = 30 * 1000
            connection.connectTimeout = 15 * 1000
            connection.requestMethod = "GET"
            responseCode = connection.responseCode
            data = if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                connection.inputStream.bufferedReader().use { it.readText() }
            } else {
                // Any status other than 200 or 204 is first handed to CliqSdk.checkAndLogOut, and
                // only then is the error body read.
                CliqSdk.checkAndLogOut(cliqUser, responseCode)
                connection.errorStream.bufferedReader().use { it.readText() }
            }

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))

        } finally {
            response.httpStatus = responseCode
            connection?.disconnect()
        }
        // For example, a 404 with an error body gives NETWORK_ERROR plus that body, while a thrown
        // exception gives GENERAL_ERROR with null data.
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
