/*
 * Sends a body-less POST to the leave endpoint of the primetime identified by bid and turns the
 * outcome into a CliqResponse. Reading the status triggers the request, and the response text,
 * taken from the input or error stream, then decides the final code together with that status.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import java.net.HttpURLConnection
import javax.net.ssl.HttpsURLConnection

class LeaveBroadcastTask(cliqUser: CliqUser?, private val bid: String) : CliqTask(cliqUser) {

    public override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val mCliqResponse = CliqResponse()
        var responseCode: Int = 0
        var responseJSON: String? = null
        try {
            // bid replaces %1$s in the path, so a bid of b1 resolves the path
            // api/v2/primetimes/b1/leave for this user.
            var mURLConnection: HttpURLConnection = getURLConnection(URLConstants.getResolvedUrl(cliqUser, "api/v2/primetimes/%1\$s/leave", bid), iamToken)
            mURLConnection.readTimeout = 30000
            mURLConnection.connectTimeout = 15000
            mURLConnection.requestMethod = "POST"
            // Reading the response code is what sends the request, and any exception before this
            // point leaves responseCode at 0.
            responseCode = mURLConnection.responseCode

            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                responseJSON = mURLConnection.inputStream.bufferedReader().use { it.readText() }
            } else {
                CliqSdk.checkAndLogOut(cliqUser, responseCode)
                responseJSON = mURLConnection.errorStream.bufferedReader().use { it.readText() }
            }
            mURLConnection.disconnect()
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            mCliqResponse.httpStatus = responseCode
            // Only 204 counts as OK here, while a 200 or an exception with status 0 sets
            // NETWORK_ERROR. The body check below can still override either, so a 204 with empty
            // text ends as OK and a 403 with an error body ends as GENERAL_ERROR carrying that
            // body.
            if (responseCode == 204) {
                mCliqResponse.code = CliqResponse.Code.OK
            } else {
                mCliqResponse.code = CliqResponse.Code.NETWORK_ERROR
            }
        }
        // A non-empty response body is reported as a general error
        if (responseJSON != null && responseJSON.isNotEmpty()) {
            mCliqResponse.data = responseJSON
            mCliqResponse.code = CliqResponse.Code.GENERAL_ERROR
        }
        return mCliqResponse
    }
}
