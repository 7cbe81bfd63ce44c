/*
 * Marks one reminder as incomplete by sending a PUT with no body to
 * api/v2/reminders/{id}/incomplete and reports the outcome as a CliqResponse. execute formats
 * reminderId into the path, attaches only the OAuth header and records the status and body from
 * CliqHttpClient. After the try block it treats 200 or 204 with a body as OK.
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

class InCompleteReminderTask(cliqUser: CliqUser?, private val reminderId: String) :
    CliqTask(cliqUser) {
    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val cliqResponse = CliqResponse()

        var response: String? = null
        var httpStatus = 0
        try {

            // reminderId fills the %1$s placeholder, so an ID such as 42 yields
            // .../reminders/42/incomplete; the $ is escaped so Kotlin does not read it as a string
            // template.
            val url =
                URLConstants.getResolvedUrl(cliqUser, "api/v2/reminders/%1\$s/incomplete", reminderId)
            val headers = mapOf(
                "Authorization" to ZCUtil.getOAuthTokenForHeader(
                    iamToken
                )
            )

            // The two nulls leave the request without query parameters or body; connectTimeout is
            // set to 10_000 by name, while the options that are not passed keep their default
            // values.
            val cliqHttpResult = CliqHttpClient.makePutRequest(
                cliqUser,
                url,
                null,
                null,
                headers,
                connectTimeout = 10_000
            )
            httpStatus = cliqHttpResult.responseCode
            when (cliqHttpResult) {
                is CliqHttResult.Success -> {
                    response = cliqHttpResult.response
                }
                is CliqHttResult.Failure -> {
                    response = cliqHttpResult.errorResponse
                    CliqSdk.checkAndLogOut(cliqUser, httpStatus, response)
                }
                else -> {
                    response = null
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))


        }
        // A thrown exception leaves response null, so the caller gets GENERAL_ERROR, whereas a 404
        // with an error body gives NETWORK_ERROR with that body as data.
        cliqResponse.httpStatus = httpStatus
        if (response != null) {
            cliqResponse.data = response
            if (httpStatus == 200 || httpStatus == 204) {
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
