/*
 * Blocks or unblocks a guest in a chat through a body-less POST. On success, the guest's STATUS in
 * the local member table is updated. The result is always returned as a CliqResponse with null
 * data.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.content.ContentValues
import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.queries.GuestChatMemberQueries
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.ZCUtil

class BlockGuestTask(cliqUser: CliqUser, private val chatId: String?, private val userId: String?, private val isBlock: Boolean) : CliqTask(cliqUser) {

    /**
     * Missing ids, exceptions and failed requests all leave responseCode at whatever was set, or
     * 0, and so end as NETWORK_ERROR.
     */
    override fun execute(cliqUser: CliqUser,iamToken: String): CliqResponse {
        val response = CliqResponse()
        var responseCode = 0
        try {
            // These throws land in the catch below, so no request is sent and the response has
            // httpStatus 0 with NETWORK_ERROR.
            if(chatId.isNullOrEmpty())
                throw Exception("chatId is empty. API call skipped.")
            if(userId.isNullOrEmpty())
                throw Exception("userId is empty. API call skipped.")

            val url = if (isBlock) {
                URLConstants.getResolvedUrl(cliqUser,"api/v2/chats/%1\$s/guests/%2\$s/block",chatId ?: "",userId ?: "")
            } else {
                URLConstants.getResolvedUrl(cliqUser,"api/v2/chats/%1\$s/guests/%2\$s/unblock",chatId ?: "",userId ?: "")
            }
            // The POST has no payload, so Content-Length is declared as 0.
            val requestHeaders = mapOf(
                "Authorization" to ZCUtil.getOAuthTokenForHeader(iamToken),
                "X-Consents-Version" to "1",
                "Content-Length" to "0"
            )
            // The two timeout arguments differ: 30000 and 15000.
            when(val result = CliqHttpClient.makePostRequest(cliqUser,url,null, payload = null, headers = requestHeaders,null,null,null,30000,15000,false)){
                is CliqHttResult.Failure -> {
                    val errorResponse = result.errorResponse
                    responseCode = result.responseCode
                    // A Failure leaves the local table untouched and only checks whether the error
                    // code forces a logout.
                    CliqSdk.checkAndLogOut(cliqUser,responseCode,errorResponse)
                }
                is CliqHttResult.Success -> {
                    // The local row is updated for any Success, whatever its code.
                    responseCode = result.responseCode
                    val cv = ContentValues()
                    // 0 marks the guest as blocked, 1 as unblocked
                    cv.put("STATUS", if(isBlock) 0 else 1)
                    GuestChatMemberQueries.updateGuestMemberByUserId(cliqUser,cv,userId)
                }
            }
        }
        catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        response.httpStatus = responseCode
        response.data = null
        // Only 204 counts as OK. A Success carrying 200 yields NETWORK_ERROR even though the local
        // row was already changed.
        response.code = if (responseCode == 204) CliqResponse.Code.OK else CliqResponse.Code.NETWORK_ERROR
        return response
    }
}
