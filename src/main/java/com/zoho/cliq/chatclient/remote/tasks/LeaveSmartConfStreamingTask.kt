/*
 * Asks the server to remove the user from the conference identified by bid with a body-less POST,
 * and maps the result to a CliqResponse. The connection is held outside the try so that the
 * finally block can close it whether the call succeeds or throws. The status and any response text
 * then decide the code.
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

class LeaveSmartConfStreamingTask(
    cliqUser: CliqUser?,
    private val bid: String
) : CliqTask(cliqUser) {

    public override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val mCliqResponse = CliqResponse()
        var responseCode: Int = 0
        var responseJSON: String? = null
        // This variable is nullable and declared here so that finally can disconnect it, and it
        // stays null if getURLConnection throws.
        var mURLConnection: HttpURLConnection? = null
        try {
            mURLConnection = getURLConnection(
                URLConstants.getResolvedUrl(cliqUser, "api/v2/conferences/%1\$s/leave", bid),
                iamToken
            )
            mURLConnection.readTimeout = 30000
            mURLConnection.connectTimeout = 15000
            mURLConnection.requestMethod = "POST"
            // The request is sent when the code is read, and an exception before this leaves
            // responseCode at 0.
            responseCode = mURLConnection.responseCode

            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                responseJSON = mURLConnection.inputStream.bufferedReader().use { it.readText() }
            } else {
                CliqSdk.checkAndLogOut(cliqUser, responseCode)
                responseJSON = mURLConnection.errorStream.bufferedReader().use { it.readText() }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            mURLConnection?.disconnect()
            mCliqResponse.httpStatus = responseCode
            // A 204 with empty text gives OK. A 204 with a body, or a 404 with an error body, ends
            // as GENERAL_ERROR below. A call that throws before any text is read gives
            // NETWORK_ERROR with status 0.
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
