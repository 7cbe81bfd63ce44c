/*
 * Fetches the user's applets with one GET request and turns the reply into a CliqResponse. The
 * request asks for at most 1000 entries and adds a sync token when this user has one stored.
 * execute reads per-user preferences, sends the query with OAuth headers, and then maps the HTTP
 * result. A body with status 200, 204 or 304 gives OK, a body with any other status gives
 * NETWORK_ERROR, and no body or any thrown exception gives GENERAL_ERROR.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.content.SharedPreferences
import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import java.net.HttpURLConnection

class GetAppletsTask(cliqUser: CliqUser) : CliqTask(cliqUser) {

    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val cliqResponse = CliqResponse()
        var responseString: String? = null
        var responseCode = 0
        try {

            // Preferences are looked up by zuid, so each signed-in user reads their own stored
            // sync token.
            val sharedPref: SharedPreferences = CommonUtil.getMySharedPreference(cliqUser.zuid)
            val resolvedUrl = URLConstants.getResolvedUrl(cliqUser, "api/v2/applets")

            val params = buildMap {
                this["limit"] = "1000"
                // A missing key returns null; then no sync_token is added and the query holds only
                // limit.
                val syncToken = sharedPref.getString("applets_sync_token", null)
                // A blank sync token is not sent
                if (syncToken != null && syncToken.trim { it <= ' ' }.isNotEmpty()) {
                    this["sync_token"] = syncToken
                }
            }

            val headers = mapOf(
                "Authorization" to ZCUtil.getOAuthTokenForHeader(iamToken),
                "Accept" to "*/*",
                "X-Consents-Version" to "1"
            )

            val request = CliqHttpClient.makeGetRequest(cliqUser,resolvedUrl,params, headers, connectTimeout = 30000, readTimeout = 30000)

            // The status is saved before the branch so the catch block can still report it; it
            // stays 0 if makeGetRequest itself throws.
            responseCode = request.responseCode

            when(request) {
                is CliqHttResult.Failure -> {
                    responseString = request.errorResponse
                    // Only failed requests go to checkAndLogOut, which gets the status and the
                    // error body.
                    CliqSdk.checkAndLogOut(cliqUser, responseCode, responseString)
                }
                is CliqHttResult.Success -> {
                    responseString = request.response
                }
            }

            cliqResponse.httpStatus = responseCode

            if (responseString != null) {
                cliqResponse.data = responseString
                // Unlike the other tasks here, 304 Not Modified is accepted as success along with
                // 200 and 204.
                if (responseCode == HttpURLConnection.HTTP_OK ||
                    responseCode == HttpURLConnection.HTTP_NO_CONTENT ||
                    responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {

                    cliqResponse.code = CliqResponse.Code.OK
                } else {
                    cliqResponse.code = CliqResponse.Code.NETWORK_ERROR
                }
            } else {
                // A null body gives GENERAL_ERROR even when the status is 200.
                cliqResponse.data = null
                cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
            }

            return cliqResponse
        } catch (e: Exception) {
            Log.e("ZohoCliq",Log.getStackTraceString(e))

            // An exception drops any body already read but keeps whatever status was saved, such
            // as 0 when the request call threw.
            cliqResponse.httpStatus = responseCode
            cliqResponse.data = null
            cliqResponse.code = CliqResponse.Code.GENERAL_ERROR

            return cliqResponse
        }
    }
}
