/*
 * Fetches one user's record, asking for all fields plus check-in status, and packs the reply into
 * a CliqResponse. A missing user ID is raised as an exception. It then takes the same catch path
 * as a network failure and yields GENERAL_ERROR without any request being sent.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import java.net.HttpURLConnection

class GetUserInfoTask(cliqUser: CliqUser?, private val userId: String?) : CliqTask(cliqUser) {
    public override fun execute(cliqUser : CliqUser, iamToken: String): CliqResponse {
        val response = CliqResponse()
        var data: String? = null
        var responseCode = 0
        var connection: HttpURLConnection? = null

        try {
            // Throwing here leaves connection null and responseCode 0, so finally only records
            // status 0.
            if(userId == null) throw Exception("User ID null. API call skipped.")
            // For userId "42", the resolved users path is followed by
            // "/42?fields=all,checkin_status".
            val url = URLConstants.getResolvedUrl(cliqUser, "api/v2/users")+"/"+userId+"?fields=all,checkin_status"
            connection = getURLConnection(url, iamToken)
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8")
            // No request method or timeouts are set, so the request uses HttpURLConnection's
            // default GET and its default timeouts.
            connection.connect()

            responseCode = connection.responseCode
            data = if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                connection.inputStream.bufferedReader().use { it.readText() }
            } else {
                CliqSdk.checkAndLogOut(cliqUser, responseCode)
                connection.errorStream.bufferedReader().use { it.readText() }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))

        } finally {
            response.httpStatus = responseCode
            connection?.disconnect()
        }
        if(data!= null) {
            response.data = data
            // Only 200 counts as OK; a 204, or an error status that returned a body, maps to
            // NETWORK_ERROR.
            if(responseCode == HttpURLConnection.HTTP_OK)
                response.code = CliqResponse.Code.OK
            else
                response.code = CliqResponse.Code.NETWORK_ERROR
        } else{
            response.data = null
            response.code = CliqResponse.Code.GENERAL_ERROR
        }
        return response
    }
}
