/*
 * Deletes one or more messages from a chat with one HTTP DELETE whose JSON body lists their IDs,
 * then turns the outcome into a CliqResponse. execute checks its inputs, builds the URL, headers
 * and body, sends the request and records the status and body. Every Exception, including the
 * input checks, is logged and falls through to the same mapping step, so none reaches the caller.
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
import org.json.JSONArray
import org.json.JSONObject
import java.util.Hashtable

/**
 * The constructor values are held until execute runs: msgUID holds the ID of every message to
 * delete, and reasonTable, when given, supplies the optional reason and comment.
 */
class DeleteMessageTask(
    usr: CliqUser?,
    private val chatId: String?,
    private val msgUID: ArrayList<String>?,
    private val reasonTable: Hashtable<String, String>?
) : CliqTask(usr) {


    override fun execute(usr: CliqUser, iamToken: String): CliqResponse {
        val response = CliqResponse()
        // Both start empty, so a failure before the request ends as GENERAL_ERROR with httpStatus
        // 0.
        var responseCode = 0
        var responseData: String? = null

        try {

            if (chatId.isNullOrEmpty()) {
                throw Exception("Chat ID null. API call skipped.")
            }

            if (msgUID.isNullOrEmpty()) {
                throw Exception("msgUID null. API call skipped.")
            }

            val url = URLConstants.getResolvedUrl(
                usr,
                "api/v2/chats/%1\$s/messages",
                chatId
            )

            val headers = mutableMapOf(
                "Authorization" to ZCUtil.getOAuthTokenForHeader(iamToken),
                "Content-Type" to "application/json; charset=utf-8",
                "Accept" to "application/json"
            )

            val payload = JSONObject()
            // The session ID is sent only when ZCUtil returns a non-empty one; otherwise the field
            // is left out.
            val sid = ZCUtil.getSID(usr)
            if (!sid.isNullOrEmpty()) {
                payload.put("session_id", sid)
            }
            // As a JSON array: org.json keeps a list put as it is and writes it as one string.
            payload.put("message_ids", JSONArray(msgUID))

            reasonTable?.let { reasonData ->
                if (!reasonData.isEmpty()) {
                    val reason = ZCUtil.getString(reasonData["reason"])
                    val comment = ZCUtil.getString(reasonData["comment"])
                    payload.put("reason", reason)
                    payload.put("comment", comment)
                }
            }

            val result = CliqHttpClient.makeDeleteRequest(
                usr,
                url,
                headers = headers,
                body = payload.toString()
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
        // Only a body together with status 204 maps to OK: for example, a Failure with 404 and an
        // error body gives NETWORK_ERROR, while no body at all gives GENERAL_ERROR.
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
