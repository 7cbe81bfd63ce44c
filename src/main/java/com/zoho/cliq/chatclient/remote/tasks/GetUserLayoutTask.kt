/*
 * Loads the layout named profile_details_android from the users layout endpoint, which is
 * api/v2/users plus /layout, with a GET and returns the outcome as a CliqResponse. execute
 * resolves the base URL and adds the unique_name query parameter and the OAuth header. It stores
 * the status and body from CliqHttpClient, then maps them to OK, NETWORK_ERROR or GENERAL_ERROR
 * after the try block.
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

class GetUserLayoutTask(cliqUser: CliqUser?) : CliqTask(cliqUser) {
    public override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val cliqResponse = CliqResponse()
        // Remains null unless a Success or Failure result supplies a body; a null here leads to
        // GENERAL_ERROR.
        var result: String? = null
        // Defaults to 0, which is what callers see when an exception interrupts the call before
        // the status is read.
        var httpStatus = 0
        try {
            // Url
            val url =
                URLConstants.getResolvedUrl(cliqUser, "api/v2/users") + "/layout"


            // Url Parameters
            val urlParams = mapOf("unique_name" to "profile_details_android")

            // Headers
            val headers = mapOf(
                "Authorization" to ZCUtil.getOAuthTokenForHeader(
                    iamToken
                ),
                "Content-Type" to "application/json;charset=utf-8"
            )

            // request api
            val cliqHttpResult = CliqHttpClient.makeGetRequest(
                cliqUser,
                url,
                urlParams,
                headers,
                edgeCaseRH = false
            )
            httpStatus = cliqHttpResult.responseCode

            when (cliqHttpResult) {
                is CliqHttResult.Success -> {
                    result = cliqHttpResult.response
                }
                is CliqHttResult.Failure -> {
                    result = cliqHttpResult.errorResponse
                    // The failure status and body go to CliqSdk.checkAndLogOut first, so it can
                    // act on them before they are returned as data.
                    CliqSdk.checkAndLogOut(cliqUser, httpStatus, result)
                }
                else -> {
                    result = null
                }
            }

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        cliqResponse.httpStatus = httpStatus
        if (result != null) {
            cliqResponse.data = result
            // Unlike the plain 200 check in the unfurl, user field and join tasks, 204 is also
            // accepted here, but only when a non-null body string came back, because the check
            // above sends null bodies to GENERAL_ERROR.
            if (httpStatus == 200 || httpStatus == 204) {
                cliqResponse.code = CliqResponse.Code.OK
            } else {
                cliqResponse.code = CliqResponse.Code.NETWORK_ERROR
            }
        } else {
            cliqResponse.data = null
            cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
        }
        return cliqResponse
    }
}
