/*
 * Asks the server to translate one chat message into a target language through a form-encoded POST
 * and wraps the reply in a CliqResponse. execute rejects a missing id or target before any request
 * is made, fills in the message's translations path and posts the target. The finally block maps
 * the captured body and status to the response code, and errors are logged, not rethrown.
 */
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
import java.net.HttpURLConnection.HTTP_OK

class TranslateMessageTask(cliqUser: CliqUser, var chatId: String?, var msgUId: String?,
                           var target: String?): CliqTask(cliqUser) {
    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val response = CliqResponse()
        var chatResponse: String? = null
        var responseCode = 0

        try {
            // The mutable properties are copied into locals so the null-or-empty check below
            // smart-casts them to non-null String; checking the vars directly would not.
            val chatId = this.chatId
            val msgUid = this.msgUId
            val target = this.target
            if (chatId.isNullOrEmpty() || msgUid.isNullOrEmpty() || target.isNullOrEmpty())
                // A null or empty chatId, msgUId or target ends here with GENERAL_ERROR and
                // httpStatus 0, because no body was captured.
                throw Exception("value null. API call skipped.")


            // The template's two placeholders take chatId and msgUid in that order, e.g. chat c1
            // and message m7 give api/v2/chats/c1/messages/m7/translations.
            val path = URLConstants.getResolvedUrl(cliqUser, "api/v2/chats/%1\$s/messages/%2\$s/translations",
                chatId, msgUid)

            val headers: MutableMap<String, String> = mutableMapOf(
                "Authorization" to ZCUtil.getOAuthTokenForHeader(iamToken),
                "Content-Type" to "application/x-www-form-urlencoded; charset=utf-8",
                "Accept" to "*/*",
                "X-Consents-Version" to "1"
            )

            // target goes as a form parameter, matching the urlencoded Content-Type; no separate
            // body is passed.
            val result = CliqHttpClient.makePostRequest(
                cliqUser, path, mapOf("target" to target), null,
                headers, null, null, null,
                30000,
                30000)

            responseCode = result.responseCode

            when (result) {
                is CliqHttResult.Success -> {
                    chatResponse = result.response
                }
                is CliqHttResult.Failure -> {
                    chatResponse = result.errorResponse
                    CliqSdk.checkAndLogOut(cliqUser, responseCode, chatResponse)
                }
            }

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            response.httpStatus = responseCode
            if(chatResponse != null) {
                response.data = chatResponse
                // A failed call still returns its error body as data, but any status other than
                // 200 is reported as NETWORK_ERROR.
                response.code = if(responseCode == HTTP_OK) Code.OK else Code.NETWORK_ERROR
            } else {
                response.data = null
                response.code = Code.GENERAL_ERROR
            }
        }
        return response
    }
}
