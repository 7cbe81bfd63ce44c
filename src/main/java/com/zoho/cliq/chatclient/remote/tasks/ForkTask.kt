/*
 * Forks a chat by posting to that chat's fork endpoint, with options for a title, a starting
 * message, a sid and whether participants carry over. The execute method builds the body and
 * headers, sends one POST, and passes any Failure to CliqSdk.checkAndLogOut. It then maps the
 * status and body into a CliqResponse.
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
import java.net.HttpURLConnection

class ForkTask(cliqUser: CliqUser?, private val chatId: String?, private val title: String?, private val messageId: String?, private val includeParticipants: Boolean, private val userIds: String?, private val sid: String?) : CliqTask(cliqUser) {
    public override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        var responseData: String? = null
        var httpStatus = 0
        val cliqResponse = CliqResponse()
        try {
            // A null or empty chat id throws into the catch, so no request is made. The result
            // falls through as GENERAL_ERROR with status 0.
            if (!(chatId.isNullOrEmpty())) {
                val url = URLConstants.getResolvedUrl(cliqUser, "api/v1/chats/%1\$s/fork", chatId)

                val params = buildMap<String, String?> {
                    put("includeparticipants", includeParticipants.toString())
                    // includeparticipants and userids are always sent, with userids as an empty
                    // string when null. The three keys below are added only when their value is
                    // non-empty.
                    put("userids", if (userIds != null) userIds else "")

                    if (sid.isNullOrEmpty().not())
                        put("sid", sid)

                    if (messageId.isNullOrEmpty().not())
                        put("msguid", messageId)

                    if (title.isNullOrEmpty().not())
                        put("title", title)
                }

                val headers = buildMap {
                    put("Authorization", ZCUtil.getOAuthTokenForHeader(iamToken))
                    put("Content-Type", "application/json; charset=utf-8")
                    put("Accept", "application/json")
                }

                val result = CliqHttpClient.makePostRequest(cliqUser, url, null, HttpDataWraper.getString(params), headers)

                httpStatus = result.responseCode

                if (result is CliqHttResult.Success) {
                    responseData = result.response
                } else if (result is CliqHttResult.Failure) {
                    responseData = result.errorResponse
                    CliqSdk.checkAndLogOut(cliqUser, httpStatus, responseData)
                }
            } else {
                throw Exception("Chat ID null. API call skipped.")
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        // The code is chosen by status alone, not by Success or Failure. Any body with status 200
        // is OK, while a Failure body, or even a Success with status 201, becomes NETWORK_ERROR.
        // No body at all gives GENERAL_ERROR.
        cliqResponse.httpStatus = httpStatus

        if (responseData != null) {
            cliqResponse.data = responseData
            if (httpStatus == HttpURLConnection.HTTP_OK) {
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
