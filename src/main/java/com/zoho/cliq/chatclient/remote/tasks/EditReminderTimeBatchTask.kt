/*
 * Moves a batch of reminders to one new time with a single JSON PUT to the reminders batch
 * endpoint, then maps the reply into a CliqResponse. Both inputs are required and are checked
 * before any URL or header is built. The body always holds exactly two keys, time and
 * reminder_ids.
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

class EditReminderTimeBatchTask(
    cliqUser: CliqUser?,
    private val time: Long?,
    private val ids: ArrayList<String>?
) : CliqTask(cliqUser) {
    public override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val cliqResponse = CliqResponse()
        var httpStatus = 0
        var response: String? = null

        try {
            // A missing input throws into the local catch, so the server is never called and the
            // task returns status 0, null data and GENERAL_ERROR.
            if (ids.isNullOrEmpty()) {
                throw  Exception("Reminder IDs empty. API call skipped.")
            }
            if (time == null) {
                throw  Exception("Reminder time is null. API call skipped.")
            }

            val endPoint = URLConstants.getResolvedUrl(cliqUser, "api/v2/reminders/batch")

            val header = mapOf(
                "Authorization" to ZCUtil.getOAuthTokenForHeader(iamToken),
                "Content-Type" to "application/json; charset=utf-8",
                "Accept" to "application/json"
            )

            val body = mutableMapOf<String, Any>().apply {
                // time and ids are smart-cast to non-null by the checks above, since both are
                // read-only properties.
                put("time", time)
                put("reminder_ids", ids)
            }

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
                    // On failure, the status and error body go to CliqSdk.checkAndLogOut, and the
                    // error body is still kept as the response data.
                    CliqSdk.checkAndLogOut(cliqUser, httpStatus, result.errorResponse)
                    response = result.errorResponse
                }
            }

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        cliqResponse.httpStatus = httpStatus
        response?.let {
            cliqResponse.data = it
            // For example, 200 with a body gives OK, and 500 with an error body gives
            // NETWORK_ERROR.
            cliqResponse.code = if (httpStatus == 200) CliqResponse.Code.OK
            else CliqResponse.Code.NETWORK_ERROR
        }?: run {
            cliqResponse.data = null
            cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
        }
        return cliqResponse
    }
}
