/*
 * Runs a message action on a list of messages in one chat by posting to that action's
 * executeaction endpoint. It returns a CliqResponse carrying the HTTP status and whichever body
 * came back. The request carries an auth header, optional geo and SID headers, and a JSON object
 * holding the chat id and message ids. Failures are passed to CliqSdk.checkAndLogOut before the
 * result is classified. The result is OK only for status 200, NETWORK_ERROR for any other status
 * that still returned a body, and GENERAL_ERROR when no body exists.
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
import org.json.JSONObject

class ExecuteMessageActionTask(
    cliqUser: CliqUser?,
    private val chatId: String,
    private val msgUIDList: List<String>,
    private val messageActionId: String,
    private val locationInfo: String?
): CliqTask(cliqUser) {
    /**
     * Exceptions are caught and logged here, so callers must check the returned code instead of
     * catching errors.
     */
    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val response = CliqResponse()
        var responseString: String? = null
        var httpResponseCode = 0

        try {
            // The action id, not the chat id, goes into the path: messageActionId "7" resolves to
            // api/v1/messageactions/7/executeaction.
            val url = URLConstants.getResolvedUrl(cliqUser, "api/v1/messageactions/%1\$s/executeaction", messageActionId)

            val headerMap = mutableMapOf<String, String>()
            headerMap["Authorization"] = ZCUtil.getOAuthTokenForHeader(iamToken)

            // An empty or null location sends no X-Geo-Location header at all.
            if (!locationInfo.isNullOrEmpty()) {
                headerMap["X-Geo-Location"] = locationInfo
            }

            headerMap["Content-Type"] = "application/json; charset=utf-8"
            // Unlike the bot action task, this request also asks for a JSON reply through Accept.
            headerMap["Accept"] = "application/json"
            // X-SID is added only for a present, non-empty session id.
            val sid = ZCUtil.getSID(cliqUser)
            if (sid != null && sid.isNotEmpty()) {
                headerMap["X-SID"] = sid
            }

            val postData = JSONObject()
            postData.put("chid", chatId)
            // The whole list goes under one "ids" key, so an empty msgUIDList still sends the key
            // with no ids.
            postData.put("ids", msgUIDList)

            val cliqHttResult = CliqHttpClient.makePostRequest(
                cliqUser = cliqUser,
                url = url,
                payload = HttpDataWraper.getString(postData),
                headers = headerMap,
                connectTimeout = 15000,
                readTimeout = 30000
            )

            // Captured before the branch so the status survives for both result types.
            httpResponseCode = cliqHttResult.responseCode
            when (cliqHttResult) {
                is CliqHttResult.Success -> responseString = cliqHttResult.response
                is CliqHttResult.Failure -> {
                    responseString = cliqHttResult.errorResponse
                    // Logout checks run only on Failure, using the status and error body.
                    CliqSdk.checkAndLogOut(cliqUser, httpResponseCode, responseString)
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        response.httpStatus = httpResponseCode

        // A body, even from an error, is returned as data. A 500 with an error body gives
        // NETWORK_ERROR with that body, and a 200 gives OK.
        if (responseString != null) {
            response.data = responseString

            if(httpResponseCode == HttpURLConnection.HTTP_OK) {
                response.code = OK
            } else {
                response.code = NETWORK_ERROR
            }
        } else {
            // No body, from an exception or a null errorResponse, gives GENERAL_ERROR and null
            // data.
            response.data = null
            response.code = GENERAL_ERROR
        }

        return response    }
}
