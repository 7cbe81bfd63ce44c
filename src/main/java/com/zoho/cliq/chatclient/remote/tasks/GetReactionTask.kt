/*
 * Fetches the reactions on one message in a chat and returns them in a CliqResponse. The path uses
 * the api or the guestapi prefix depending on CliqGuestUserData.isGuestChat, and chatId and msgUID
 * fill its two placeholders. Missing ids throw before any request is made. Their outcome is then
 * set by the same finally block that handles network failures.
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

class GetReactionTask(cliqUser: CliqUser,private val  chatId : String?, private val msgUID: String?): CliqTask(cliqUser) {

    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        var response = CliqResponse()
        var responseCode = 0;
        var responseData: String? = null

        try {
            // Thrown here and caught below, so an empty chatId or msgUID yields GENERAL_ERROR with
            // httpStatus 0 and no network call.
            if (chatId.isNullOrEmpty()) {
                throw Exception("chat_id null. API call skipped.");
            } else if (msgUID.isNullOrEmpty()) {
                throw Exception("msgUId null. API call skipped.");
            }

            val request = if (!CliqGuestUserData.isGuestChat) {
                URLConstants.getResolvedUrl( cliqUser, "api/v2/chats/%1\$s/messages/%2\$s/reactions", chatId, msgUID)
            }else{
                URLConstants.getResolvedUrl( cliqUser, "guestapi/v2/chats/%1\$s/messages/%2\$s/reactions", chatId, msgUID)
            }

            val headers: MutableMap<String, String> = HashMap()
            headers["Authorization"] =ZCUtil.getOAuthTokenForHeader(iamToken)
            headers["Content-Type"]="application/json; charset=utf-8"
            // No query parameters are sent; both ids travel in the path.
            val result: CliqHttResult = CliqHttpClient.makeGetRequest(cliqUser, request, null,headers, null,
                null, null, 15 * 1000, 2 * 15 * 1000,false)
            responseCode = result.responseCode
            if (result is CliqHttResult.Success) {
                responseData = result.response
            } else if (result is CliqHttResult.Failure) {
                responseData = result.errorResponse
                CliqSdk.checkAndLogOut(cliqUser, responseCode,responseData)
            }
        } catch (e: Exception) {
            // The finally block runs right after this and sets httpStatus, data and code again
            // from responseCode and the cleared responseData.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            response.httpStatus = responseCode
            response.data = null
            response.code = CliqResponse.Code.GENERAL_ERROR
            responseData = null
        } finally {
            response.httpStatus = responseCode

            if(responseData != null) {
                response.data = responseData
                // Only 200 counts as OK here; any other code that comes with a body, such as 204,
                // becomes NETWORK_ERROR.
                if (responseCode == 200){
                    response.code = CliqResponse.Code.OK
                }else
                    response.code = CliqResponse.Code.NETWORK_ERROR
            }else {
                response.data = null
                response.code = CliqResponse.Code.GENERAL_ERROR
            }
        }
        return response
    }
}
