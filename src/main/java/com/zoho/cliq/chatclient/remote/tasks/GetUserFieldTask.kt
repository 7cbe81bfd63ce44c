/*
 * Fetches the user fields list with a GET to api/v2/userfields and wraps the result in a
 * CliqResponse. execute sends only the OAuth and JSON content-type headers, with no query
 * parameters. It records the status and body of the CliqHttResult and classifies them once the try
 * block ends, so exceptions are logged instead of thrown.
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

class GetUserFieldTask(cliqUser: CliqUser?) : CliqTask(cliqUser) {
    public override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val cliqResponse = CliqResponse()
        var httpStatus = 0

        var response: String? = null
        try {
            val url = URLConstants.getResolvedUrl(cliqUser, "api/v2/userfields")

            val headers = mapOf(
                "Authorization" to ZCUtil.getOAuthTokenForHeader(
                    iamToken
                ),
                "Content-Type" to "application/json;charset=utf-8"
            )

            // edgeCaseRH is explicitly set to false for this call; the null argument means no
            // query parameters are added to the URL.
            val cliqHttpResult =
                CliqHttpClient.makeGetRequest(cliqUser, url, null, headers, edgeCaseRH = false)

            httpStatus = cliqHttpResult.responseCode
            when (cliqHttpResult) {
                is CliqHttResult.Success -> {
                    response = cliqHttpResult.response
                }
                is CliqHttResult.Failure -> {
                    response = cliqHttpResult.errorResponse
                    // Failure bodies are kept as data even after checkAndLogOut runs, so callers
                    // can read the server's error text.
                    CliqSdk.checkAndLogOut(cliqUser, httpStatus, response)
                }
                else -> {
                    response = null
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        cliqResponse.httpStatus = httpStatus
        // A null body means the call threw or the result was neither Success nor Failure;
        // httpStatus is kept either way, and it is 0 if the exception came before the status was
        // read.
        if (response != null) {
            cliqResponse.data = response
            if (httpStatus == 200) {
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
