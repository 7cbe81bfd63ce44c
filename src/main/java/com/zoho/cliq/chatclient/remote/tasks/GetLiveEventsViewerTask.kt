/*
 * POSTs to the viewer endpoint of the live event named by the session key and wraps the reply in a
 * CliqResponse. The session key stored at construction fills the path. The status and body are
 * then mapped to a result code. Unlike the other tasks here, a failed reply is not passed to a
 * logout check.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.ZCUtil

class GetLiveEventsViewerTask(cliqUser: CliqUser, sessionKey: String) : CliqTask(cliqUser) {
    var cliqUser : CliqUser
    var sessionKey : String
    init {
        this.cliqUser = cliqUser
        this.sessionKey = sessionKey
    }
    override fun execute(currentuser: CliqUser, iamToken: String?): CliqResponse {
        var resp = CliqResponse()
        var stringResp: String? = null
        var respCode = 0
        try {
            // The URL is resolved against the currentuser argument, while the request below is
            // sent for the cliqUser stored at construction.
            val url = URLConstants.getResolvedUrlForAV(currentuser, "api/v2/liveevents/%1\$s/viewer", sessionKey)

            // iamToken!! throws on a null token; the catch then leaves status 0 and no body,
            // giving GENERAL_ERROR. Only a read timeout is passed here, no connect timeout.
            val resultObj = CliqHttpClient.makePostRequest(
                cliqUser,
                url,
                headers = mapOf(
                    "Authorization" to ZCUtil.getOAuthTokenForHeader(iamToken!!),
                    "Content-Type" to "application/json; charset=utf-8"
                ),
                readTimeout = 30000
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


        } catch (e: java.lang.Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        resp.httpStatus = respCode
        if (stringResp != null) {
            resp.data = stringResp
            // Only 200 counts as OK here; a 204 with a body is reported as NETWORK_ERROR.
            if (respCode == 200) {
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
