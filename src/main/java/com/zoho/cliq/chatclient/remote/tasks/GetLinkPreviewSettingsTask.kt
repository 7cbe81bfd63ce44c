/*
 * Reads the link-preview settings with a parameterless GET and turns the reply into a
 * CliqResponse. execute resolves the endpoint and sends the OAuth header with a 15 s read and 30 s
 * connect timeout. It takes the body from a Success or the error body from a Failure, then maps
 * status and body to a result code.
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

class GetLinkPreviewSettingsTask(cliqUser: CliqUser?) : CliqTask(
    cliqUser
) {
    public override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val resp = CliqResponse()
        var respStr: String? = null
        var respCode = 0
        try {
            val url = URLConstants.getResolvedUrl(cliqUser, "getlinkpreviewsettings.api")

            val requestResultObj = CliqHttpClient.makeGetRequest(
                cliqUser, url, headers = mapOf(
                    "Authorization" to ZCUtil.getOAuthTokenForHeader(iamToken)
                ),
                readTimeout = 15000,
                connectTimeout = 30000
            )

            respCode = requestResultObj.responseCode

            respStr = when (requestResultObj) {
                is CliqHttResult.Success -> {
                    requestResultObj.response
                }
                is CliqHttResult.Failure -> {
                    // checkAndLogOut runs before respStr is assigned, so if it throws, the catch
                    // leaves respStr null and the result is GENERAL_ERROR even though httpStatus
                    // holds the server's code.
                    val errorResponse = requestResultObj.errorResponse
                    CliqSdk.checkAndLogOut(cliqUser, respCode, errorResponse)
                    errorResponse
                }
                else -> null
            }
        } catch (e: java.lang.Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        resp.httpStatus = respCode
        // A body with 200 or 204 is OK, a body with another status is NETWORK_ERROR, and no body
        // is GENERAL_ERROR.
        if (respStr != null) {
            resp.data = respStr
            if (respCode == 200 || respCode == 204) {
                resp.code = CliqResponse.Code.OK
            } else {
                resp.code = CliqResponse.Code.NETWORK_ERROR
            }
        } else {
            resp.data = null
            resp.code = CliqResponse.Code.GENERAL_ERROR
        }
        return resp
    }
}
