/*
 * Sends a session id together with this client's id to the rooms authorise endpoint and turns the
 * HTTP result into a CliqResponse. A failed request is checked for forced logout before its body
 * is returned.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqClient
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper

class AuthorizeTvRoomsTask(currentUser: CliqUser, private val sessionId: String) : CliqTask(currentUser) {

    /**
     * The code is OK only for 200 or 204 with a non-null body, NETWORK_ERROR for any other code
     * with a body, and GENERAL_ERROR when the body is null. For example, a Failure with 401 and an
     * error body goes through checkAndLogOut and returns that body as data with NETWORK_ERROR.
     */
    public override fun execute(cliqUser: CliqUser,iamToken:String): CliqResponse {
        var response = CliqResponse()
        var rescode = 0
        try {
            val url = URLConstants.getResolvedUrl(cliqUser,"api/v2/rooms/authorise")
            val requestHeaders: Map<String, String> = mapOf(
                "Authorization" to ZCUtil.getOAuthTokenForHeader(iamToken),
                "Content-Type" to "application/json; charset=utf-8",
                "Accept" to "application/json",
            )
            val sId = CliqClient.cIdString
            // A null client id is sent as an empty string rather than left out.
            val payload: Map<String, String> = mapOf(
                "session_id" to sessionId,
                "mobile_client_id" to (sId.orEmpty())
            )
            // Both timeout arguments are 30000.
            val postResponse = CliqHttpClient.makePostRequest(cliqUser,url,null, payload = HttpDataWraper.getString(payload), headers = requestHeaders,null,null,null,30000,30000,false)
            rescode = postResponse.responseCode
            val data: String? = when(postResponse){
                is CliqHttResult.Failure -> {
                    val errorResponse = postResponse.errorResponse
                    CliqSdk.checkAndLogOut(cliqUser,rescode, errorResponse)
                    errorResponse
                }
                is CliqHttResult.Success -> postResponse.response
            }
            response.httpStatus = rescode
            if (data != null) {
                response.data = data
                response.code = if(rescode == 200 || rescode == 204) CliqResponse.Code.OK else CliqResponse.Code.NETWORK_ERROR
            }
            else {
                response.data = null
                response.code = CliqResponse.Code.GENERAL_ERROR
            }
            return response
        }
        catch (innerException: Exception) {
            // After an exception the response carries whatever rescode was recorded, which is 0 if
            // the throw came before the request finished, and the code is GENERAL_ERROR.
            Log.e("ZohoCliq", Log.getStackTraceString(innerException))
        }
        response.httpStatus = rescode
        response.data = null
        response.code = CliqResponse.Code.GENERAL_ERROR
        return response
    }
}
