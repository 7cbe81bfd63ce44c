/*
 * Posts a channel's id with a fixed type value to the markcomponentasseen endpoint and turns the
 * reply into a CliqResponse. execute rejects a null or empty id before any network work, builds
 * JSON and auth headers from the token passed in, sends one POST, and records the status and body.
 * Error bodies are also handed to CliqSdk.checkAndLogOut together with the status. The result code
 * is chosen after the try block, so every path, including a caught exception, returns a response.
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

/**
@param {ocid} id of channel
Task to mark a channel as read
 **/
class ReadNewChannelTask(cliqUser: CliqUser, private val ocId: String?) : CliqTask(cliqUser) {

    public override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val cliqResponse = CliqResponse()
        var responseCode = 0
        var responseString: String? = null

        try {
            // Throwing here skips the request and leads to GENERAL_ERROR with httpStatus 0.
            // Passing it smart-casts ocId to String, which the Map<String, String> below requires.
            if (ocId.isNullOrEmpty()) {
                throw Exception("Channel ID null/Empty. API call skipped.")
            }

            val api = URLConstants.getResolvedUrl(cliqUser, "markcomponentasseen.api")

            val params: Map<String, String> = mapOf(
                    "id" to ocId,
                    "type" to "2")

            //TODO constants
            val headers: Map<String, String> = mapOf(
                    Pair("Authorization", ZCUtil.getOAuthTokenForHeader(iamToken)),
                    Pair("Content-Type", "application/json; charset=utf-8"),
                    Pair("Accept", "application/json"))

            val readTaskResponse = CliqHttpClient.makePostRequest(cliqUser, api, params, null, headers)
            responseCode = readTaskResponse.responseCode

            if (readTaskResponse is CliqHttResult.Success) {
                responseString = readTaskResponse.response
            } else if (readTaskResponse is CliqHttResult.Failure) {
                responseString = readTaskResponse.errorResponse
                CliqSdk.checkAndLogOut(cliqUser, responseCode, responseString)
            }

        } catch (e: Exception) {
            // Every exception, including the deliberate one above, is only logged here, so the
            // code falls through to build the response.
            Log.e("ZohoCliq",Log.getStackTraceString(e))
        }

        cliqResponse.httpStatus = responseCode
        // Example: a Failure with status 500 and a body gives NETWORK_ERROR with that body as
        // data, and a Success with 200 gives OK.
        if (responseString != null) {
            cliqResponse.data = responseString
            if (responseCode == 200) {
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
