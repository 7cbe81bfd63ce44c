/*
 * Requests the users whose status is pending from api/v2/users and turns the result into a
 * CliqResponse. A Failure result passes its error body and code to CliqSdk.checkAndLogOut.
 * Exceptions are only logged, and the finally block then builds the response from whatever code
 * and body were captured.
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

class GetPendingUsersTask(cliqUser: CliqUser) : CliqTask(cliqUser) {

    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        var response = CliqResponse()
        // Stays 0 when an exception occurs before any result, and httpStatus then reports 0.
        var responseCode = 0
        var responseData: String? = null
        try {
            val request = URLConstants.getResolvedUrl(cliqUser, "api/v2/users")
            val params = HashMap<String, String>()
            params["status"] = "pending"
            val headers = HashMap<String, String>()
            headers["Authorization"] = ZCUtil.getOAuthTokenForHeader(iamToken)
            headers["Content-Type"]="application/json; charset=utf-8"
            val result: CliqHttResult =
                CliqHttpClient.makeGetRequest(cliqUser,request,params, headers,null,null, null,15 * 1000, 2 * 15 * 1000,false)
            responseCode = result.responseCode
            if (result is CliqHttResult.Success) {
                responseData = result.response
            } else if (result is CliqHttResult.Failure) {
                // The error body is kept as data, so a failed call with a body is classified as
                // NETWORK_ERROR rather than GENERAL_ERROR.
                responseData = result.errorResponse
                CliqSdk.checkAndLogOut(cliqUser, responseCode,responseData)
            }
        } catch (e: java.lang.Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            response.httpStatus = responseCode

            if(responseData != null) {
                response.data = responseData
                if (responseCode == 200 || responseCode == 204){
                    response.code = CliqResponse.Code.OK
                }else
                    response.code = CliqResponse.Code.NETWORK_ERROR
            }
            else {
                response.data = null
                response.code = CliqResponse.Code.GENERAL_ERROR
            }
        }
        return response
    }
}
