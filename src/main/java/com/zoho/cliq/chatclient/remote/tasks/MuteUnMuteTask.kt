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
 * Mutes a chat for interval seconds ("-1" mutes until unmuted), or unmutes it. The server's mute
 * API takes the interval as the "time" query parameter; unmute takes no parameters. The caller
 * stores the new mute state once the task completes.
 */
class MuteUnMuteTask(
    cliqUser: CliqUser,
    val mute: Boolean,
    val chatId: String,
    val interval: String,
) : CliqTask(cliqUser) {

    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val response = CliqResponse()
        var responseCode = 0
        try {
            val url = if (mute) {
                URLConstants.getResolvedUrl(cliqUser, URLConstants.MUTECHAT, chatId)
            } else {
                URLConstants.getResolvedUrl(cliqUser, URLConstants.UNMUTECHAT, chatId)
            }
            val headers = mapOf(
                "Authorization" to ZCUtil.getOAuthTokenForHeader(iamToken),
                "Content-Length" to "0"
            )
            val params = if (mute) mapOf("time" to interval) else null
            when (val result = CliqHttpClient.makePostRequest(cliqUser, url, params = params, headers = headers)) {
                is CliqHttResult.Failure -> {
                    responseCode = result.responseCode
                    CliqSdk.checkAndLogOut(cliqUser, responseCode, result.errorResponse)
                }
                is CliqHttResult.Success -> {
                    responseCode = result.responseCode
                    response.data = result.response
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        response.httpStatus = responseCode
        response.code = if (responseCode in 200..299) CliqResponse.Code.OK else CliqResponse.Code.NETWORK_ERROR
        return response
    }
}
