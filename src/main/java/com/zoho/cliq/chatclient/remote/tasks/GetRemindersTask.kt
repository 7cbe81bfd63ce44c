/*
 * Loads reminders from the advancedapi/v2/reminders endpoint with a GET request and wraps the
 * result in a CliqResponse. A non-empty nextSetToken is sent as the next_set_token query
 * parameter; a null or empty one sends no parameter. Failure results go through
 * CliqSdk.checkAndLogOut, and the finally block sets the status and code on every path.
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

class GetRemindersTask(
   cliqUser: CliqUser, private val nextSetToken: String?) : CliqTask(cliqUser) {
    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        var response = CliqResponse()
        // Remains 0 if the request throws, so httpStatus reports 0 together with GENERAL_ERROR.
        var responseCode = 0;
        var responseData: String? = null

        try {
            val request = URLConstants.getResolvedUrl(cliqUser, "advancedapi/v2/reminders")
            val params = HashMap<String, String>()
            // The null-or-empty check smart-casts nextSetToken, so it can be stored as a non-null
            // String.
            if (!nextSetToken.isNullOrEmpty()) {
                params["next_set_token"] = nextSetToken
            }
            val authHeader = HashMap<String, String>()
            authHeader["Authorization"] = ZCUtil.getOAuthTokenForHeader(iamToken)
            val result: CliqHttResult = CliqHttpClient.makeGetRequest(
                cliqUser, request, params,
                authHeader, null, null, null,
                15 * 1000, 2 * 15 * 1000,false
            )
            responseCode = result.responseCode
            if (result is CliqHttResult.Success) {
                responseData = result.response
            } else if (result is CliqHttResult.Failure) {
                // An error body is kept as data, so the outcome is NETWORK_ERROR when the server
                // sends one and GENERAL_ERROR when errorResponse is null.
                responseData = result.errorResponse
                CliqSdk.checkAndLogOut(cliqUser, responseCode,responseData)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            response.httpStatus = responseCode

            if(responseData != null) {
                response.data = responseData
                // A body with status 200 gives OK, a body with any other status gives
                // NETWORK_ERROR, and no body at all, as after an exception, gives GENERAL_ERROR.
                if (responseCode == 200){
                    response.code = CliqResponse.Code.OK
                }else
                    response.code = CliqResponse.Code.NETWORK_ERROR
            }else {
                response.data = null
                response.code = CliqResponse.Code.GENERAL_ERROR
            }
        }
        return response
    }
}
