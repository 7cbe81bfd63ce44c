/*
 * Asks the server for a preview of one link and wraps the reply in a CliqResponse. The link given
 * at construction is URL-encoded and sent as the url query parameter of a GET to the link-preview
 * endpoint. A Failure's status and error body go to CliqSdk.checkAndLogOut, and status and body
 * then decide the result code.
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
import java.net.URLEncoder

class GetLinkPreviewTask(cliqUser: CliqUser?, val url: String) : CliqTask(cliqUser) {
    public override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {

        val resp = CliqResponse()
        var respStr: String? = null
        var respCode = 0
        try {
            // This local url shadows the property, so the link to preview has to be read as
            // this.url below.
            val url = URLConstants.getResolvedUrl(cliqUser, "api/v2/linkpreviews")

            // URLEncoder applies form encoding, e.g. "a b&c" becomes "a+b%26c"; an exception at
            // this point comes before any request, so the result is GENERAL_ERROR with status 0.
            val requestResultObj = CliqHttpClient.makeGetRequest(
                cliqUser, url,
                params = mapOf(
                    "url" to URLEncoder.encode(this.url, "UTF-8")
                ),
                headers = mapOf(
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
                    // If checkAndLogOut throws, respStr stays null and the task reports
                    // GENERAL_ERROR despite the recorded status.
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
