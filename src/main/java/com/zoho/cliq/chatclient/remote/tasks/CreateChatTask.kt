/*
 * Creates a chat of type im with the single user given by zuid, by posting form-encoded fields to
 * createim.api, and returns the outcome as a CliqResponse. A session id is added to the form when
 * one is available. It is taken from the task's user, or failing that from the current user. Only
 * a 200 reply counts as OK. A Failure reply is passed to CliqSdk.checkAndLogOut first.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ZCUtil

class CreateChatTask(cliqUser: CliqUser, private val zuid: String) : CliqTask(cliqUser) {

    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val cliqResponse = CliqResponse()
        var statusCode = 0
        var responseStr: String? = null
        try {
            val key = URLConstants.getResolvedUrl(cliqUser, "createim.api")
            val headers = mutableMapOf<String, String>()
            headers["Authorization"] = ZCUtil.getOAuthTokenForHeader(iamToken)
            headers["Content-Type"] = "application/x-www-form-urlencoded"
            headers["X-Consents-Version"] = "1"

            val parameters = HashMap<String, String>()
            // Unlike ConsentTask, the SID travels in the form body as "sid", not as a header.
            val sid = ZCUtil.getSID(cliqUser)
            if (!sid.isNullOrEmpty()) {
                parameters["sid"] = sid
            } else {
                // This falls back to the current user's SID. If getCurrentUser returns null, the
                // !! throws and the catch logs it, so the task ends with GENERAL_ERROR before any
                // request.
                val currentUserSid = ZCUtil.getSID(CommonUtil.getCurrentUser()!!)
                if (!currentUserSid.isNullOrEmpty())
                    parameters["sid"] = currentUserSid
            }

            // userList holds just this one zuid, and autojoin is sent as the string "false".
            parameters["userList"] = "" + zuid
            parameters["autojoin"] = "false"
            parameters["type"] = "im"
            // The fields become a form-encoded string that matches the Content-Type header set
            // above.
            val postBody = NetworkingUtil.getFormUrlDataString(parameters)
            val cliqHttpResult = CliqHttpClient.makePostRequest(
                cliqUser,
                key,
                null,
                postBody,
                headers,
                null,
                null,
                null,
                15 * 1000,
                30 * 1000
            )
            statusCode = cliqHttpResult.responseCode
            when (cliqHttpResult) {
                is CliqHttResult.Success -> {
                    responseStr = cliqHttpResult.response
                }

                is CliqHttResult.Failure -> {
                    responseStr = cliqHttpResult.errorResponse
                    CliqSdk.checkAndLogOut(cliqUser, statusCode, responseStr)
                }

                else -> {}
            }
        } catch (e: Exception) {
            // Whatever threw, responseStr stays null and statusCode keeps its last value, so the
            // result is GENERAL_ERROR.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        cliqResponse.httpStatus = statusCode
        if (responseStr != null) {
            cliqResponse.data = responseStr
            // Here 204 is not accepted; only 200 maps to OK, and any other code that came with a
            // body is NETWORK_ERROR.
            if (statusCode == 200)
                cliqResponse.code = CliqResponse.Code.OK
            else
                cliqResponse.code = CliqResponse.Code.NETWORK_ERROR
        } else {
            cliqResponse.data = null
            cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
        }
        return cliqResponse
    }
}
