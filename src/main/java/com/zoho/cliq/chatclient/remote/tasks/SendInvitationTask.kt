/*
 * Posts an invitation request for the primetime identified by bid and wraps the status and
 * response text in a CliqResponse. A session_id header from ZCUtil.getSID and a fixed User-Agent
 * are set before the response code is read, and reading that code is what sends the request.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.utils.ZCUtil
import java.net.HttpURLConnection

class SendInvitationTask(cliqUser: CliqUser?, private val bid: String) : CliqTask(cliqUser) {
    protected override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val mCliqResponse = CliqResponse()
        var responseCode: Int = 0
        var responseJSON: String? = null
        try {
            val mURLConnection = getURLConnection(URLConstants.getResolvedUrl(cliqUser, "api/v2/primetimes/%1\$s/invitation", this.bid), iamToken) as HttpURLConnection
            mURLConnection.setRequestProperty("session_id", ZCUtil.getSID(cliqUser))
            mURLConnection.readTimeout = 30000
            mURLConnection.connectTimeout = 15000
            mURLConnection.requestMethod = "POST"
            mURLConnection.setRequestProperty("User-Agent", "Android")
            responseCode = mURLConnection.responseCode

            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                responseJSON = mURLConnection.inputStream.bufferedReader().readText()
            } else {
                // Other statuses are passed to checkAndLogOut with the user before the error text
                // is kept as data.
                CliqSdk.checkAndLogOut(cliqUser, responseCode)
                responseJSON = mURLConnection.errorStream.bufferedReader().readText()
            }

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            mCliqResponse.httpStatus = responseCode
            mCliqResponse.data = responseJSON

            // The code depends only on the status. A 200 or 204 gives OK even when a body is
            // present, and anything else, including 0 after an exception, gives NETWORK_ERROR.
            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                mCliqResponse.code = CliqResponse.Code.OK
            } else {
                mCliqResponse.code = CliqResponse.Code.NETWORK_ERROR
            }
        }
        return mCliqResponse
    }
}
