/*
 * Checks whether one message in one chat can be fetched by issuing a GET for that message and
 * mapping the outcome into a CliqResponse. Blank chat or message IDs abort before any request by
 * throwing into the method's own catch block. The status code is captured before the body, and the
 * final mapping relies on that: a body means OK or NETWORK_ERROR depending on the status, and no
 * body means GENERAL_ERROR.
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
import java.net.HttpURLConnection

class CheckIsChatAccessibleTask(cliqUser: CliqUser, private val chatId:String?, private val msgUID:String?):CliqTask(cliqUser) {
    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val response = CliqResponse()
        var chatResponse : String? = null
        var responseCode  = 0
        try {
            // Either ID missing makes the method return GENERAL_ERROR with httpStatus 0, because
            // neither responseCode nor chatResponse has been set.
            if(chatId.isNullOrEmpty()){
                throw Exception("Chat ID null. API call skipped.")
            }
            if(msgUID.isNullOrEmpty()){
                throw Exception("msgUID null. API call skipped.")
            }
            val url = URLConstants.getResolvedUrl(cliqUser, "api/v2/chats/%1\$s/messages/%2\$s", chatId, msgUID)
            val requestHeaders: MutableMap<String?, String?> = mutableMapOf()
            requestHeaders.put("Authorization", ZCUtil.getOAuthTokenForHeader(iamToken))
            requestHeaders.put("Content-Type", "application/json; charset=utf-8")
            requestHeaders.put("Accept", "application/json")
            val result = CliqHttpClient.makeGetRequest(cliqUser, url, null, requestHeaders)
            // Set ahead of the branch so that even when chatResponse ends up null, httpStatus
            // still carries the server's real status.
            responseCode = result.responseCode
            // Assigned only once the whole branch has completed, so a failure in the logout check leaves it null
            chatResponse = when (result) {
                is CliqHttResult.Failure -> {
                    val errorResponse = result.errorResponse
                    CliqSdk.checkAndLogOut(cliqUser, responseCode, errorResponse)
                    errorResponse
                }
                is CliqHttResult.Success -> {
                    result.response
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        response.httpStatus = responseCode
        when {
            chatResponse != null -> {
                response.data = chatResponse
                when (responseCode) {
                    // A 200 with a body is OK; a 404 with an error body, for example, is returned
                    // as NETWORK_ERROR with that body as data.
                    HttpURLConnection.HTTP_OK-> response.code = CliqResponse.Code.OK
                    else -> response.code = CliqResponse.Code.NETWORK_ERROR
                }
            }
            else -> {
                response.httpStatus = responseCode
                response.data = null
                response.code = CliqResponse.Code.GENERAL_ERROR
            }
        }
        return response
    }
}
