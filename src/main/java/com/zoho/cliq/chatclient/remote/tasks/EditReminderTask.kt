/*
 * Sends a JSON PUT that edits one reminder by id and maps the reply into a CliqResponse. Only the
 * content, time and ids that are given go into the body, and assignTo picks whether the ids are
 * sent as chats or users. Exceptions thrown while building or sending are logged and leave the
 * response empty.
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
import com.zoho.wms.common.HttpDataWraper

class EditReminderTask(
    cliqUser: CliqUser?,
    private val id: String,
    private val content: String?,
    private val time: Long?,
    private val ids: ArrayList<String>?,
    private val assignTo: AssignTo
) : CliqTask(cliqUser) {
    public override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val cliqResponse = CliqResponse()
        var httpStatus = 0
        var response: String? = null

        try {
            val endPoint = URLConstants.getResolvedUrl(cliqUser, "api/v2/reminders/%1\$s", id)

            val header = mapOf(
                "Authorization" to ZCUtil.getOAuthTokenForHeader(iamToken),
                "Content-Type" to "application/json; charset=utf-8",
                "Accept" to "application/json"
            )

            // Each key is optional: empty content, null time, and null or empty ids are all left
            // out, so the body can be an empty object and the PUT is still sent.
            val body = mutableMapOf<String, Any>().apply {
                content?.takeIf { it.isNotEmpty() }?.let { put("content", it) }
                time?.let { put("time", it) }
                ids?.takeIf { it.isNotEmpty() }?.let {
                    // CHAT sends the ids as chat_ids; USER, the only other value, sends them as
                    // user_ids.
                    if (assignTo == AssignTo.CHAT) {
                        put("chat_ids", it)
                    }else {
                        put("user_ids", it)
                    }
                }
            }

            // HttpDataWraper.getString turns the map into the JSON string used as the request
            // body.
            val bodyJson = HttpDataWraper.getString(body)

            val result = CliqHttpClient.makePutRequest(
                cliqUser,
                endPoint,
                null,
                bodyJson,
                header,
                null, null, null, null, null,
                false
            )

            httpStatus = result.responseCode
            when (result) {
                is CliqHttResult.Success -> {
                    response = result.response
                }
                is CliqHttResult.Failure -> {
                    // The status and error body are passed to CliqSdk.checkAndLogOut, and the
                    // error body still becomes the response data.
                    CliqSdk.checkAndLogOut(cliqUser, httpStatus, result.errorResponse)
                    response = result.errorResponse
                }
            }

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        cliqResponse.httpStatus = httpStatus
        // 200 with a body gives OK; any other status with a body gives NETWORK_ERROR; no body,
        // such as after a caught exception with status 0, gives GENERAL_ERROR.
        response?.let {
            cliqResponse.data = it
            cliqResponse.code = if (httpStatus == 200) CliqResponse.Code.OK
            else CliqResponse.Code.NETWORK_ERROR
        }?: run {
            cliqResponse.data = null
            cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
        }
        return cliqResponse
    }
    /**
     * Selects the JSON key under which the ids are sent.
     */
    enum class AssignTo {
        USER,
        CHAT
    }
}
