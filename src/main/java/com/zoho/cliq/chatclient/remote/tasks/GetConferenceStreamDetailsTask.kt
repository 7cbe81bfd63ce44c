/*
 * Fetches the details of the conference identified by bid through an authenticated GET against the
 * audio-video URL base, and returns them as a CliqResponse. The type chosen at construction only
 * decides whether an extra streaming header is sent. Failed HTTP results go to
 * CliqSdk.checkAndLogOut, and the finally block converts the status and body into a response code.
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

class GetConferenceStreamDetailsTask(
    cliqUser: CliqUser?,
    private val bid: String,
    private val type: ConferenceType = ConferenceType.Meeting
) : CliqTask(cliqUser) {


    public override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val cliqResponse = CliqResponse()
        var response: String? = null
        var responseCode = 0
        try {

            // getResolvedUrlForAV is used instead of getResolvedUrl, so the path is resolved
            // against the audio-video base. bid fills the %1$s placeholder.
            val URL = URLConstants.getResolvedUrlForAV(cliqUser, "api/v2/conferences/%1\$s", bid)
            val headers = mutableMapOf<String, String>()
            headers["Authorization"] = ZCUtil.getOAuthTokenForHeader(iamToken)
            // For streaming, the same bid is also sent as X-Streaming-Resource-Id. For any other
            // type, the header is left out.
            if (type == ConferenceType.Streaming) {
                headers["X-Streaming-Resource-Id"] = bid
            }

            // No query parameters are passed, so the request goes to the conference URL exactly as
            // it was resolved.
            val result = CliqHttpClient.makeGetRequest(
                cliqUser,
                URL,
                null,
                headers,
                null,
                null,
                null,
                15000,
                30000
            )

            responseCode = result.responseCode
            when (result){
                is CliqHttResult.Failure -> {
                    response = result.errorResponse
                    try {
                        CliqSdk.checkAndLogOut(cliqUser, responseCode, response)
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }
                is CliqHttResult.Success -> {
                    response = result.response
                }
                else -> response = null
            }

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            // The status stays 0 when an exception was thrown before a result arrived. Together
            // with the null body, this yields GENERAL_ERROR.
            cliqResponse.httpStatus = responseCode
            if (response != null) {
                cliqResponse.data = response
                if (responseCode == 200) {
                    cliqResponse.code = CliqResponse.Code.OK
                } else {
                    cliqResponse.code = CliqResponse.Code.NETWORK_ERROR
                }
            } else {
                cliqResponse.data = null
                cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
            }
        }
        return cliqResponse
    }
}
