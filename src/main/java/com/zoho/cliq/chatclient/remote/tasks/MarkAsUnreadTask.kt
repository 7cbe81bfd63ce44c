package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqResponse.Code
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper

/**
 * Marks the chat unread for the user from one of its messages on (URLConstants.MARK_AS_UNREAD, the message's id as
 * "message_id").
 */
class MarkAsUnreadTask(cliqUser: CliqUser, private val chatId: String, private val msgUID: String) : CliqTask(cliqUser) {

    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val response = CliqResponse()
        var data: String? = null
        var responseCode = 0
        try {
            val headers: MutableMap<String, String> = mutableMapOf(
                "Authorization" to ZCUtil.getOAuthTokenForHeader(iamToken),
                "Content-Type" to "application/json; charset=utf-8"
            )
            val result = CliqHttpClient.makePostRequest(
                cliqUser, URLConstants.getResolvedUrl(cliqUser, URLConstants.MARK_AS_UNREAD, chatId),
                payload = HttpDataWraper.getString(mapOf("message_id" to msgUID)), headers = headers,
                connectTimeout = 15000, readTimeout = 30000
            )
            responseCode = result.responseCode
            when (result) {
                is CliqHttResult.Success -> data = result.response
                is CliqHttResult.Failure -> {
                    data = result.errorResponse
                    CliqSdk.checkAndLogOut(cliqUser, responseCode, result.errorResponse)
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        response.httpStatus = responseCode
        response.data = data
        response.code = if (data == null) Code.GENERAL_ERROR else if (responseCode in 200..299) Code.OK else Code.NETWORK_ERROR
        return response
    }
}
