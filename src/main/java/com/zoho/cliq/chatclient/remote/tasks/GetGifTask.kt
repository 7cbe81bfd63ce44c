/*
 * Fetches a page of GIFs, optionally filtered by a search term, and wraps the server's reply in a
 * CliqResponse. execute builds the endpoint for guest or signed-in chat and sends a GET with the
 * OAuth header. It keeps the status and body from the CliqHttResult and, on failure, hands both to
 * CliqSdk.checkAndLogOut before mapping them to a result code.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.users.CliqGuestUserData
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.ZCUtil

class GetGifTask(cliqUser: CliqUser?, private val searchKey: String?, private val pageNo: Int) :
    CliqTask(cliqUser) {
    public override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val resp = CliqResponse()
        var stringResp: String? = null
        var respCode = 0
        try {
            // Guest chat uses the guestapi prefix instead of api; both forms resolve against the
            // same cliqUser.
            val url = if (!CliqGuestUserData.isGuestChat) URLConstants.getResolvedUrl(
                cliqUser,
                "api/v2/gifs"
            ) else URLConstants.getResolvedUrl(cliqUser, "guestapi/v2/gifs")

            val httpParams = HashMap<String, String>()
            httpParams["p_no"] = "" + pageNo

            // The blank test trims every char at or below a space, so "  " or "\t" sends no
            // search, but a non-blank key is sent untrimmed, e.g. " cats " goes out as is.
            if (searchKey != null && searchKey.trim { it <= ' ' }.isNotEmpty()) {
                httpParams["search"] = searchKey
            }

            val resultObj = CliqHttpClient.makeGetRequest(
                cliqUser,
                url,
                httpParams,
                mapOf(
                    "Authorization" to ZCUtil.getOAuthTokenForHeader(iamToken)
                ),
                readTimeout = 15000,
                connectTimeout = 30000
            )

            respCode = resultObj.responseCode

            stringResp = when (resultObj) {
                is CliqHttResult.Success -> {
                    resultObj.response
                }
                is CliqHttResult.Failure -> {
                    resultObj.errorResponse
                }
                else -> null
            }

            // checkAndLogOut runs after stringResp is set, so if it throws, the error body and
            // status still reach the response built below.
            if (resultObj is CliqHttResult.Failure) {
                CliqSdk.checkAndLogOut(cliqUser, respCode, stringResp)
            }

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        resp.httpStatus = respCode
        // A body with 200 or 204 maps to OK, a body with any other status such as 401 to
        // NETWORK_ERROR, and no body to GENERAL_ERROR; an exception before the reply leaves status
        // 0 and no body.
        if (stringResp != null) {
            resp.data = stringResp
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
