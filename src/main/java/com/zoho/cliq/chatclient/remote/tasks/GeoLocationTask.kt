/*
 * Calls the geolocations endpoint with an authenticated GET whose path carries lat and lng, and
 * wraps the outcome in a CliqResponse for the caller of execute. The input check, the request and
 * reading of the result all sit in one try block, so any exception leaves the status at 0 and the
 * result null, which is reported as GENERAL_ERROR.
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

class GeoLocationTask(cliqUser: CliqUser, var lat: String?, var lng: String?) : CliqTask(cliqUser) {

    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        var response = CliqResponse()
        var result: String? = null
        var httpStatusCode = 0
        try {
            // Both coordinates must be non-empty; throwing here skips the request, and the catch
            // below turns it into GENERAL_ERROR with status 0.
            if (lat.isNullOrEmpty() || lng.isNullOrEmpty()) {
                throw java.lang.Exception("Invalid param values. API call skipped.")
            }
            val requestHeaders = mapOf("Authorization" to ZCUtil.getOAuthTokenForHeader(iamToken), "Accept" to "*/*", "X-Consents-Version" to "1")
            val httpResult = CliqHttpClient.makeGetRequest(
                cliqUser,
                URLConstants.getResolvedUrl(cliqUser, "api/v2/geolocations/%1\$s,%2\$s", lat, lng),
                headers = requestHeaders,
                connectTimeout = 30000,
                readTimeout = 30000
            )
            // The status is recorded before the branch, so httpStatus is filled in even when a
            // failure carries no body and the code ends as GENERAL_ERROR.
            httpStatusCode = httpResult.responseCode
            when (httpResult) {
                is CliqHttResult.Success -> {
                    result = httpResult.response
                }
                is CliqHttResult.Failure -> {
                    result = httpResult.errorResponse
                    CliqSdk.checkAndLogOut(cliqUser, httpStatusCode, result)
                }
                else -> {}
            }
        } catch (ex: java.lang.Exception) {
            Log.e("ZohoCliq",Log .getStackTraceString(ex))
        }
        response.httpStatus = httpStatusCode
        result?.let {
            response.data = it
            // Only 200, 204 and 304 count as OK; any other status with a body, such as a 404
            // failure carrying an error body, gives NETWORK_ERROR with that body kept in data.
            if (httpStatusCode == 200 || httpStatusCode == 204 || httpStatusCode == 304) {
                response.code = CliqResponse.Code.OK
            } else {
                response.code = CliqResponse.Code.NETWORK_ERROR
            }
        } ?: let {
            response.data = null
            response.code = CliqResponse.Code.GENERAL_ERROR
        }
        return response
    }
}
