/*
 * Marks one reminder complete by sending a PUT with no body to the reminders endpoint, with the
 * reminder id placed in the path, and turns the HTTP outcome into a CliqResponse. execute receives
 * the user and token from its caller. A Failure reply is handed to CliqSdk.checkAndLogOut before
 * the result is mapped to a code.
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

class CompleteReminderTask(cliqUser: CliqUser, private val reminderId: String) : CliqTask(cliqUser)
{
    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val cliqResponse = CliqResponse()
        var statusCode = 0
        var responseStr : String? = null
        try {
            // %1$s is replaced by reminderId, so id 42 yields a path ending in
            // reminders/42/complete.
            val url = URLConstants.getResolvedUrl(cliqUser, "api/v2/reminders/%1\$s/complete", reminderId)
            val headers = mutableMapOf<String, String>()
            headers["Authorization"] = ZCUtil.getOAuthTokenForHeader(iamToken)
            headers["Content-Type"] = "application/json; charset=utf-8"
            headers["Accept"] = "application/json"
            val cliqHttpResult = CliqHttpClient.makePutRequest(
                cliqUser,
                url,
                null,
                null,
                headers,
                null,
                null,
                null,
                10 * 1000
            )
            // The code is read before the type check so both Success and Failure record it; any
            // other result type leaves responseStr null and ends as GENERAL_ERROR.
            statusCode = cliqHttpResult.responseCode
            when (cliqHttpResult) {
                is CliqHttResult.Success -> {
                    responseStr = cliqHttpResult.response
                }

                is CliqHttResult.Failure -> {
                    responseStr = cliqHttpResult.errorResponse
                    CliqSdk.checkAndLogOut(cliqUser, statusCode, responseStr)
                }

                else -> {}
            }
        } catch (e: Exception) {
            // Exceptions are only logged; statusCode stays 0 if the throw came before the request
            // returned.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        cliqResponse.httpStatus = statusCode
        if (responseStr!=null) {
            cliqResponse.data = responseStr
            // Only 204 counts as OK here; a body with 200 or 404 still becomes NETWORK_ERROR.
            cliqResponse.code = if (statusCode == 204)
                CliqResponse.Code.OK
            else
                CliqResponse.Code.NETWORK_ERROR
        } else {
            cliqResponse.data = null
            cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
        }
        return cliqResponse
    }
}
