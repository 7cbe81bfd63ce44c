/*
 * Sends one bot action run to the bot's executeaction endpoint and turns the HTTP outcome into a
 * CliqResponse. execute builds headers and a body from the constructor fields, posts them through
 * CliqHttpClient, and records the status code plus either the success body or the error body. A
 * failed result is also handed to CliqSdk.checkAndLogOut. The final response code depends only on
 * whether a body was captured and whether the status was exactly 200.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqResponse.Code.GENERAL_ERROR
import com.zoho.cliq.chatclient.remote.CliqResponse.Code.NETWORK_ERROR
import com.zoho.cliq.chatclient.remote.CliqResponse.Code.OK
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper
import java.net.HttpURLConnection

class ExecuteBotActionTask(
    cliqUser: CliqUser?,
    private val botId: String,
    private val botActionId: String,
    private val locationInfo: String?,
    private val subActionIndex: Int
): CliqTask(cliqUser) {
    /**
     * An exception is logged rather than rethrown, so the caller always gets a CliqResponse; if it
     * happens before a body is captured, the result is GENERAL_ERROR with the last recorded
     * status.
     */
    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val response = CliqResponse()

        var responseString: String? = null
        // Stays 0 when the request never returns a result, so local failures report httpStatus 0.
        var httpResponseCode = 0

        try {
            // %1$s is filled with botId, e.g. botId "42" gives api/v1/bots/42/executeaction,
            // resolved for this user.
            val url = URLConstants.getResolvedUrl(cliqUser, "api/v1/bots/%1\$s/executeaction", botId)

            val headerMap = mutableMapOf<String, String>()

            headerMap["Authorization"] = ZCUtil.getOAuthTokenForHeader(iamToken)
            headerMap["Content-Type"] = "application/json; charset=utf-8"
            val sid = ZCUtil.getSID(cliqUser)
            // X-SID is sent only when the session id is neither null nor empty.
            if (sid != null && sid.isNotEmpty()) {
                headerMap["X-SID"] = sid
            }

            // The geo header is left out for a null or empty locationInfo.
            if (!locationInfo.isNullOrEmpty()) {
                headerMap.put("X-Geo-Location", locationInfo)
            }

            val postDataMap = mutableMapOf<String, String>()
            postDataMap["exec_id"] = botActionId
            // -1 means no sub-action: subActionIndex 2 adds sub_action_index "2", while -1 sends
            // exec_id alone.
            if(subActionIndex != -1) postDataMap["sub_action_index"] = subActionIndex.toString()

            val cliqHttResult = CliqHttpClient.makePostRequest(
                cliqUser = cliqUser,
                url = url,
                payload = HttpDataWraper.getString(postDataMap),
                headers = headerMap,
                connectTimeout = 15000,
                readTimeout = 30000
            )

            // Read before the branch so both Success and Failure report their status.
            httpResponseCode = cliqHttResult.responseCode
            when (cliqHttResult) {
                is CliqHttResult.Success -> responseString = cliqHttResult.response
                is CliqHttResult.Failure -> {
                    responseString = cliqHttResult.errorResponse
                    // Only failures go to checkAndLogOut, which receives both the status and the
                    // error body.
                    CliqSdk.checkAndLogOut(cliqUser, httpResponseCode, responseString)
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        response.httpStatus = httpResponseCode

        // Any captured body is kept, even an error body: a 400 with a body gives NETWORK_ERROR
        // plus that body. Only exactly 200 maps to OK, so other 2xx codes also become
        // NETWORK_ERROR.
        if (responseString != null) {
            response.data = responseString

            if(httpResponseCode == HttpURLConnection.HTTP_OK) {
                response.code = OK
            } else {
                response.code = NETWORK_ERROR
            }
        } else {
            // Reached after an exception or a Failure whose errorResponse is null.
            response.data = null
            response.code = GENERAL_ERROR
        }

        return response
    }
}
