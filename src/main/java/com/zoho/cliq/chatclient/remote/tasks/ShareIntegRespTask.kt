/*
 * Posts a JSON request to a chat's shareintegrationresponse endpoint and turns the HTTP outcome
 * into a CliqResponse. execute builds the URL from chatId. It builds the body from msgId and
 * whichever target lists are non-empty, then sends it through CliqHttpClient with an OAuth header.
 * On a failure result, the status and error body go to CliqSdk.checkAndLogOut before the shared
 * status mapping runs. Any exception is logged and leaves status 0 with no body, which maps to
 * GENERAL_ERROR.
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

class ShareIntegRespTask @JvmOverloads constructor(
    user: CliqUser?,
    private val chatId: String?,
    private val msgId: String?,
    private val chatIds: List<String>? = null,
    private val userIds: List<String>? = null
) : CliqTask(user) {

    override fun execute(user: CliqUser, iamToken: String): CliqResponse {
        // Stays 0 when anything throws before the request returns.
        var status = 0

        var responseStr: String? = null

        val cliqResponse = CliqResponse()

        try {
            // A null chatId throws here, and the catch below turns that into a GENERAL_ERROR
            // response instead of a crash.
            val url = URLConstants.getResolvedUrl(user, "api/v1/chats/%1\$s/shareintegrationresponse", chatId!!)

            val headerParams = mapOf("Authorization" to ZCUtil.getOAuthTokenForHeader(iamToken),"Content-Type" to "application/json; charset=utf-8")

            val userParams: MutableMap<String, Any?> = mutableMapOf("msgid" to msgId)

            // Null or empty lists are omitted, so chatIds = [] and userIds = ["u1"] sends only
            // msgid and user_ids.
            if (!chatIds.isNullOrEmpty()){
                userParams["chat_ids"] = chatIds
            }

            if (!userIds.isNullOrEmpty()){
                userParams["user_ids"] = userIds
            }

            // The body goes as a JSON string and the form-params argument is null, unlike the
            // form-encoded tasks.
            val result = CliqHttpClient.makePostRequest(user,url,null,HttpDataWraper.getString(userParams),headerParams,null,null,null,15000,30000)

            status = result.responseCode

            when(result){
                is CliqHttResult.Success -> {
                    responseStr = result.response
                }
                is CliqHttResult.Failure -> {
                    responseStr = result.errorResponse
                    CliqSdk.checkAndLogOut(user,status,responseStr)
                }
            }

        }catch (ec: Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(ec))
        }
        cliqResponse.httpStatus = status
        // A body marks a completed exchange, so 200 maps to OK and any other status, such as 403,
        // to NETWORK_ERROR. No body means GENERAL_ERROR.
        if (responseStr != null) {
            cliqResponse.data = responseStr
            when (status) {
                200 -> {
                    cliqResponse.code = CliqResponse.Code.OK
                }
                else -> {
                    cliqResponse.code = CliqResponse.Code.NETWORK_ERROR
                }
            }
        } else {
            cliqResponse.data = null
            cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
        }

        return cliqResponse
    }
}
