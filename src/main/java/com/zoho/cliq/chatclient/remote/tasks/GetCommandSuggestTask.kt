/*
 * Posts the text typed for a command, along with the chat id and any suggestions already chosen,
 * to the command's suggestions endpoint, and wraps the reply in a CliqResponse. The headers carry
 * the OAuth token, an optional geo-location value and a fixed consents version. NetworkingUtil
 * turns the body map into a form string, which CliqHttpClient then posts. A failed result is
 * passed to CliqSdk.checkAndLogOut, and the finally block maps the status and body to OK,
 * NETWORK_ERROR or GENERAL_ERROR.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.Suggestions
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper

class GetCommandSuggestTask(
    cliqUser: CliqUser?,
    private val chatId: String,
    private val commandId: Long,
    private val msg: String?,
    private val locationInfo: String?,
    private val selectedSuggestions: ArrayList<Suggestions>?
) :
    CliqTask(cliqUser) {
    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val cliqResponse = CliqResponse()
        var response: String? = null
        var responseCode = 0
        try {


            // commandId is a Long substituted for %1$s, so command 42 resolves to
            // api/v1/commands/42/suggestions.
            val URL = URLConstants.getResolvedUrl(
                cliqUser,
                "api/v1/commands/%1\$s/suggestions",
                commandId
            )

            val headers: MutableMap<String, String> = java.util.HashMap()
            headers["Authorization"] = ZCUtil.getOAuthTokenForHeader(iamToken)
            // This content type matches the body, which is built below as a form-urlencoded string
            // rather than as JSON.
            headers["Content-Type"] = "application/x-www-form-urlencoded"
            // When no location is known, the header is left out entirely rather than sent empty.
            if (locationInfo != null) {
                headers["X-Geo-Location"] = locationInfo
            }
            headers["X-Consents-Version"] = "1"

            val processedData: MutableMap<String, Any> = java.util.HashMap()
            processedData["chid"] = chatId
            // A null message is sent as an empty string, so the message field is always present in
            // the form.
            processedData["message"] = msg ?: ""
            // Selections are added only when the list has at least one entry. Each Suggestions
            // contributes its map, and HttpDataWraper.getString serializes the whole list into a
            // single form value.
            if (selectedSuggestions != null && selectedSuggestions.isNotEmpty()) {
                val selectionMaps = ArrayList<Any?>()
                for (suggestion in selectedSuggestions) {
                    selectionMaps.add(suggestion.map)
                }
                processedData["selections"] = HttpDataWraper.getString(selectionMaps)
            }

            // Flattens chid, message and the optional selections into one form-encoded string,
            // which is sent as the request body.
            val postData = NetworkingUtil.getFormUrlDataString(processedData)

            val result = CliqHttpClient.makePostRequest(
                cliqUser,
                URL,
                null,
                postData,
                headers
            )

            responseCode = result.responseCode
            when (result){
                is CliqHttResult.Failure -> {
                    response = result.errorResponse
                    // Errors from checkAndLogOut are logged here so that response, already set to
                    // the error body, is still returned to the caller.
                    try {
                        CliqSdk.checkAndLogOut(cliqUser, responseCode, response)
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }
                is CliqHttResult.Success -> {
                    response = result.response
                }
                else -> response = null
            }

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            cliqResponse.httpStatus = responseCode
            if (response != null) {
                cliqResponse.data = response
                if (responseCode == 200) {
                    cliqResponse.code = CliqResponse.Code.OK
                } else {
                    cliqResponse.code = CliqResponse.Code.NETWORK_ERROR
                }
            } else {
                cliqResponse.data = null
                cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
            }
        }
        return cliqResponse
    }
}
