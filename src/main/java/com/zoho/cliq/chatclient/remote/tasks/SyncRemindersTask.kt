/*
 * Fetches reminders changed since a given time with one authenticated GET and packs the outcome
 * into a CliqResponse. execute checks the timestamp, then builds the resolved URL, the query and
 * the headers, and calls CliqHttpClient. It copies the status, body and headers into locals, and
 * the finally block turns those locals into the response. Every path returns a response, including
 * one that throws an exception. A failed call also hands its status and error body to
 * CliqSdk.checkAndLogOut.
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
import java.net.HttpURLConnection

/**
 * Task to synchronize reminders from the Cliq API.
 *
 * This task performs a GET request to "advancedapi/v2/reminders/sync" to fetch
 * reminders that have been modified since a specific timestamp.
 *
 * @property lastModifiedTime The timestamp of the last sync, sent as the
 *                            "last_modified_time" query parameter.
 */
class SyncRemindersTask(
    cliqUser: CliqUser,
    private val lastModifiedTime: Long?
) : CliqTask(cliqUser) {

    public override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val response = CliqResponse()
        var responseString: String? = null
        // Stays 0 when no request is made, so a skipped or crashed call reports httpStatus 0.
        var responseCode = 0
        val responseHeaders = HashMap<String, List<String>>()

        try {
            // Validate input timestamp; only positive values are sent.
            if (lastModifiedTime == null || lastModifiedTime <= 0) {
                // The catch below handles this exception, so a null or non-positive time yields
                // data null, code GENERAL_ERROR, httpStatus 0 and empty headers.
                throw Exception("last_modified_time is invalid: $lastModifiedTime. API call skipped.")
            }

            // 1. Construct URL
            val urlStr = URLConstants.getResolvedUrl(cliqUser, "advancedapi/v2/reminders/sync")

            // 2. Construct Query Parameters
            val queryParams = mapOf("last_modified_time" to lastModifiedTime.toString())

            // 3. Construct Headers
            val headers = mapOf(
                "Authorization" to ZCUtil.getOAuthTokenForHeader(iamToken),
                "X-Consents-Version" to "1"
            )

            // 4. Execute GET Request
            val result = CliqHttpClient.makeGetRequest(
                cliqUser,
                urlStr,
                queryParams,
                headers,
                null,
                null,
                null,
                15000,
                30000
            )

            responseCode = result.responseCode

            when (result) {
                is CliqHttResult.Success -> responseString = result.response
                is CliqHttResult.Failure -> {
                    responseString = result.errorResponse
                    CliqSdk.checkAndLogOut(cliqUser, responseCode, responseString)
                }
            }
            // Headers are copied only when the result carries them; otherwise the response keeps
            // the empty map.
            result.responseHeaders?.let { responseHeaders.putAll(it) }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            response.httpStatus = responseCode
            response.responseHeaders = responseHeaders
            if (responseString != null) {
                response.data = responseString
                // Only a status of exactly 200 counts as OK. A 401 with an error body keeps that
                // body as data but gets NETWORK_ERROR, and so does a Success whose status is
                // anything else, such as 204.
                response.code = if (responseCode == HttpURLConnection.HTTP_OK) Code.OK else Code.NETWORK_ERROR
            } else {
                response.data = null
                response.code = Code.GENERAL_ERROR
            }
        }
        return response
    }
}
