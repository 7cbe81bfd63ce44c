/*
 * Removes one emoji reaction from a message with an HTTP DELETE and maps the result to a
 * CliqResponse the same way as the other delete tasks. The endpoint is chosen on each call from
 * the shared CliqGuestUserData.isGuestChat flag. The body names the emoji and, for thread-linked
 * messages, marks the message as linked. A null ID throws before any request and ends, after
 * logging, as GENERAL_ERROR.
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
import com.zoho.cliq.chatclient.utils.ThreadUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper

class DeleteReactionTask(usr: CliqUser?, private val chatId: String?, private val msgUID: String?, private val emojiCode: String) : CliqTask(usr) {
    public override fun execute(usr: CliqUser, iamToken: String): CliqResponse {
        val response = CliqResponse()
        var responseCode = 0
        var responseData: String? = null

        try {

            // Only null is rejected here; an empty msgUID passes this check and just skips the
            // thread lookup below.
            if (chatId == null) {
                throw Exception("chat_id null. API call skipped.")
            }

            if (msgUID == null) {
                throw Exception("msgUId null. API call skipped.")
            }

            // The flag is read when execute runs, not when the task is built, so its value at that
            // moment picks between the api and guestapi paths.
            val url = if (!CliqGuestUserData.isGuestChat) {
                URLConstants.getResolvedUrl(
                    usr,
                    "api/v2/chats/%1\$s/messages/%2\$s/reactions", chatId, msgUID)
            } else {
                URLConstants.getResolvedUrl(
                    usr,
                    "guestapi/v2/chats/%1\$s/messages/%2\$s/reactions", chatId, msgUID)
            }

            val headers = mutableMapOf(
                "Authorization" to ZCUtil.getOAuthTokenForHeader(iamToken),
                "Content-Type" to "application/json; charset=utf-8"
            )

            // The unchecked cast widens the value type so that the Boolean below can go into the
            // same map; generic types are erased at run time, so the put succeeds.
            val jsonObject = mutableMapOf("emoji_code" to emojiCode) as MutableMap<String, Any>

            if (msgUID.isNotEmpty()) {
                // ThreadUtil decides from the message ID and user whether the message is linked to
                // a thread; only then is is_linked_message added.
                if (ThreadUtil.isThreadLinkedMessage(msgUID, usr)) {
                    jsonObject.put("is_linked_message", true)
                }
            }

            val result = CliqHttpClient.makeDeleteRequest(
                usr,
                url,
                headers = headers,
                body = HttpDataWraper.getString(jsonObject),
                connectTimeout = 15000,
                readTimeout = 30000
            )
            responseCode = result.responseCode

            when (result) {
                is CliqHttResult.Success -> {
                    responseData = result.response
                }
                is CliqHttResult.Failure -> {
                    responseData = result.errorResponse
                    CliqSdk.checkAndLogOut(usr, responseCode, responseData)
                }
                else -> { responseData = null }
            }

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }



        response.httpStatus = responseCode

        if (responseData != null) {
            response.data = responseData
            if (responseCode == 204) {
                response.code = CliqResponse.Code.OK
            } else {
                response.code = CliqResponse.Code.NETWORK_ERROR
            }
        } else {
            response.data = null
            response.code = CliqResponse.Code.GENERAL_ERROR
        }

        return response
    }
}
