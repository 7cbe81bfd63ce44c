/*
 * Posts a chat message as a multipart form on a background thread and records the outcome on the
 * local message row identified by pkId. run builds the form fields and sends one request. It calls
 * updateStatus(true) only for a Success result with status 200. Any other result, or any
 * exception, marks the row as failed.
 */
package com.zoho.cliq.chatclient.utils.chat

import android.content.ContentValues
import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.users.CliqGuestUserData
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.ZCUtil

class SendMessageWithUserID(private val cliqUser: CliqUser, private val pkId: String?, private val sender: String, private val msg: String, private val msgid: String): Thread() {
    override fun run() {
        try {
            val url = URLConstants.getResolvedUrl(cliqUser,BUILD_URL)

            val multipartParts = ArrayList<CliqHttpClient.MultipartPart>()
            multipartParts.add(CliqHttpClient.MultipartPart.FormField("scope", "InternalAPI"))

            // Conditionally add SID
            val sid = ZCUtil.getSID(cliqUser)
            // sid is added only when ZCUtil returns a non-empty value; every other field is always
            // sent.
            if (!sid.isNullOrEmpty()) {
                multipartParts.add(CliqHttpClient.MultipartPart.FormField("sid", sid))
            }

            multipartParts.add(CliqHttpClient.MultipartPart.FormField("id", sender))
            multipartParts.add(CliqHttpClient.MultipartPart.FormField("mod", "message"))
            multipartParts.add(CliqHttpClient.MultipartPart.FormField("msgid", msgid))
            multipartParts.add(CliqHttpClient.MultipartPart.FormField("msg", msg))
            multipartParts.add(CliqHttpClient.MultipartPart.FormField("type", "im"))

            val result = CliqHttpClient.makeMultipartPostRequest(
                cliqUser,
                url,
                parts = multipartParts,
                isGuestUser = CliqGuestUserData.isGuestChat,
                isSessionAuthenticated = true
            )

            val statusCode = result.responseCode

            // Both checks are needed. A Success whose status is not 200 still counts as failure,
            // so a 204 marks the row FAILURE.
            val isSuccess = result is CliqHttResult.Success && statusCode == 200

            if (isSuccess) {
                updateStatus(true)
            } else {
                // Only a Failure carries an error body, so a non-200 Success passes null to
                // checkAndLogOut.
                val errorResponse = if (result is CliqHttResult.Failure) result.errorResponse else null
                CliqSdk.checkAndLogOut(cliqUser,statusCode, errorResponse)
                updateStatus(false)
            }

        } catch (e: Exception)
        {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            // An exception from the request, or from updateStatus(true) itself, ends in a FAILURE
            // write.
            updateStatus(false)
        }
    }

    /**
     * Writes SENT or FAILURE into the STATUS column of the chat history row whose key is pkId.
     */
    fun updateStatus(status: Boolean) {
        val cValues = ContentValues()
        if(status) {
            cValues.put("STATUS", ZohoChatContract.MSGSTATUS.SENT.value())
        } else {
            cValues.put("STATUS", ZohoChatContract.MSGSTATUS.FAILURE.value())
        }
        ChatHistoryMessageQueries.updateMessageByPkId(cliqUser,cValues,pkId)
    }
    companion object {
        private const val BUILD_URL = "api/v1/attachments"
    }
}
