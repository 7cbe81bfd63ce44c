/*
 * Saves a chat's draft text, with an optional replied-to message id, by sending it to the server
 * as a form-encoded POST and turning the outcome into a CliqResponse. execute builds the draft URL
 * and headers, makes one request through CliqHttpClient and stores the returned body in station. A
 * non-null station with status 200 gives OK. A non-null station with any other status gives
 * NETWORK_ERROR. No station gives GENERAL_ERROR, which includes any thrown exception. Failed
 * requests are also passed to CliqSdk.checkAndLogOut with their status and error body.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.ZCUtil
import javax.net.ssl.HttpsURLConnection

class SaveDraftTask (
    var cliqUser: CliqUser,
    var chatId: String,
    var msg: String,
    var repliedTo: String?
) : CliqTask(cliqUser) {

    /**
     * The URL and the request use the currentuser parameter, not the cliqUser property. A null
     * iamToken is sent as an empty token string.
     */
    override fun execute(currentuser: CliqUser, iamToken: String?): CliqResponse {
        // station decides the result below. It stays null if anything throws before a response is
        // read.
        var station: String? = null
        var code: Int = 0
        var data: String? = null
        val response = CliqResponse()

        try{
            val url = URLConstants.getResolvedUrl(currentuser, "api/v2/chats/%1\$s/draft", chatId)
            val headerParam = HashMap<String, String>()
            headerParam["Authorization"] = ZCUtil.getOAuthTokenForHeader(iamToken?:"")
            headerParam["Content-Type"] = "application/x-www-form-urlencoded; charset=UTF-8"

            val postDataMap: MutableMap<String, String> = mutableMapOf()
            postDataMap["message"] = msg
            // replied_to is sent only for a non-null, non-empty id. An empty string is left out
            // entirely.
            if(!repliedTo.isNullOrEmpty()){
                postDataMap["replied_to"] = repliedTo!!
            }

            val httpResult = CliqHttpClient.makePostRequest(
                cliqUser = currentuser,
                url = url,
                payload = NetworkingUtil.getFormUrlDataString(postDataMap),
                headers = headerParam,
                connectTimeout = 15000,
                readTimeout = 30000
            )

            code = httpResult.responseCode
            when (httpResult) {
                is CliqHttResult.Success -> {
                    data = httpResult.response
                    station = data
                }
                is CliqHttResult.Failure -> {
                    data = httpResult.errorResponse
                    station = data
                    CliqSdk.checkAndLogOut(currentuser, code, data)
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            // Clearing station forces GENERAL_ERROR after any exception, even if a body was read
            // before the throw.
            station = null
        }
        // httpStatus stays 0 when the request throws before a status is known.
        response.httpStatus = code

        // Example: a 404 with an error body gives NETWORK_ERROR, with that body as data.
        if (station != null) {
            response.data = station
            response.code =
                if (code == HttpsURLConnection.HTTP_OK)
                    CliqResponse.Code.OK
                else
                    CliqResponse.Code.NETWORK_ERROR
        } else {
            response.data = null
            response.code = CliqResponse.Code.GENERAL_ERROR
        }
        return response
    }
}
