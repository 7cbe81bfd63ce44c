/*
 * Deletes several reminders at once through the batch endpoint, sending their IDs in one JSON
 * body, and maps the HTTP outcome to a CliqResponse. A null or empty ID list throws before any
 * request, is logged, and ends as GENERAL_ERROR with httpStatus 0.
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

class DeleteReminderTask(usr: CliqUser?, private val ids: ArrayList<String>?) : CliqTask(usr) {
    public override fun execute(usr: CliqUser, iamToken: String): CliqResponse {
        val response = CliqResponse()
        var responseCode = 0
        var responseData: String? = null

        try {

            if (ids.isNullOrEmpty()) {
                throw Exception("Reminder IDs empty. API call skipped.")
            }

            val url = URLConstants.getResolvedUrl(
                usr,
                "api/v2/reminders/batch"
            )

            val headers = mutableMapOf(
                "Authorization" to ZCUtil.getOAuthTokenForHeader(iamToken),
                "Content-Type" to "application/json; charset=utf-8",
                "Accept" to "application/json"
            )

            // The whole list goes under one key, so every ID travels in the single request;
            // HttpDataWraper.getString turns the map into the body text.
            val json = mutableMapOf("reminder_ids" to ids)
            val data = HttpDataWraper.getString(json)

            val result = CliqHttpClient.makeDeleteRequest(
                usr,
                url,
                headers = headers,
                body = data
            )
            responseCode = result.responseCode

            when (result) {
                is CliqHttResult.Success -> {
                    responseData = result.response
                }
                is CliqHttResult.Failure -> {
                    responseData = result.errorResponse
                    // Failures pass the status and error body to CliqSdk.checkAndLogOut, which
                    // runs before the response is built.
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
            // Unlike the message and reaction deletes, both 200 and 204 count as OK here; for
            // example, a 500 with an error body gives NETWORK_ERROR.
            if (responseCode == 200 || responseCode == 204) {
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
