/*
 * Sends an emoji reaction for one message to the chat API and folds the outcome into a
 * CliqResponse. execute chooses the guest or the regular reactions endpoint from
 * CliqGuestUserData.isGuestChat. It then posts a JSON body that holds the emoji code, plus an
 * is_linked_message flag when ThreadUtil reports that the message is thread-linked. A body with
 * status 204 counts as OK, a body with any other status as NETWORK_ERROR, and no body at all as
 * GENERAL_ERROR.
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

class AddReactionTask(
    cliqUser: CliqUser?,
    private val chatId: String?,
    private val msgUID: String?,
    private val emojiCode: String
) : CliqTask(cliqUser) {
    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val cliqResponse = CliqResponse()
        var data: String? = null
        var httpStatus = 0
        val url: String
        try {
            // A null or empty chat id or message id throws before any request is made. The catch
            // below then logs it, which leaves data null and httpStatus 0 and so yields
            // GENERAL_ERROR.
            if (chatId == null || chatId.isEmpty()) {
                throw Exception("chat_id null. API call skipped.")
            } else if (msgUID == null || msgUID.isEmpty()) {
                throw Exception("msgUId null. API call skipped.")
            }
            // The two endpoint templates differ only in their guestapi or api prefix.
            url = if (!CliqGuestUserData.isGuestChat) URLConstants.getResolvedUrl(
                cliqUser,
                "api/v2/chats/%1\$s/messages/%2\$s/reactions", chatId, msgUID
            ) else URLConstants.getResolvedUrl(
                cliqUser,
                "guestapi/v2/chats/%1\$s/messages/%2\$s/reactions", chatId, msgUID
            )
            val headers: MutableMap<String, String> = HashMap()
            headers["Authorization"] =
                ZCUtil.getOAuthTokenForHeader(iamToken)
            headers["Content-Type"] = "application/json; charset=utf-8"
            val reqBody: MutableMap<String, Any> = HashMap()
            reqBody["emoji_code"] = emojiCode
            // When the message is thread-linked, the flag is sent as the string "true", not as a
            // JSON boolean.
            val isThread = ThreadUtil.isThreadLinkedMessage(msgUID, cliqUser)
            if (isThread) {
                reqBody["is_linked_message"] = "true"
            }
            // The request allows 15 seconds to connect and 30 seconds to read.
            val result = CliqHttpClient.makePostRequest(cliqUser,
                url,
                payload = HttpDataWraper.getString(reqBody),
                headers = headers,
                connectTimeout = 15000, readTimeout = 30000)
            // The status is recorded before branching, so a failure reply still reports its code
            // in the response.
            httpStatus = result.responseCode
            if (result is CliqHttResult.Success) {
                data = result.response
            }
            else  if (result is CliqHttResult.Failure) {
                data = result.errorResponse
                // The failure status and error body are passed on so the SDK can decide whether to
                // sign the user out.
                CliqSdk.checkAndLogOut(cliqUser, httpStatus, data)
            }
        } catch (ex: Exception) {
            // Exceptions from validation and from the request are reported and logged, never
            // rethrown, so the caller always receives a CliqResponse.
            CliqSdk.setNonFatalException(ex)
            Log.e("ZohoCliq", Log.getStackTraceString(ex))
        }
        cliqResponse.httpStatus = httpStatus
        if (data != null) {
            cliqResponse.data = data
            // Only status 204 is treated as success. A 200 that carries a body is therefore
            // reported as NETWORK_ERROR.
            if (httpStatus == 204) {
                cliqResponse.code = CliqResponse.Code.OK
            } else {
                cliqResponse.code = CliqResponse.Code.NETWORK_ERROR
            }
        } else {
            cliqResponse.data = null
            cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
        }
        return cliqResponse
    }
}
