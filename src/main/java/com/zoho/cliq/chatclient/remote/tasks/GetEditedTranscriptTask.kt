/*
 * Fetches the edited-message transcript of a chat with an authenticated GET request, optionally
 * starting from a given message UID. `execute` builds the URL and an optional `sync_from` query
 * parameter, then keeps either the success or the error body. It passes the status and body to
 * `CliqSdk.checkAndLogOut` and maps them to a CliqResponse code in `finally`.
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
import java.net.URLEncoder

internal class GetEditedTranscriptTask(cliqUser: CliqUser?, private val chatId: String, private val msgUId: String?) : CliqTask(cliqUser) {
    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val cliqResponse = CliqResponse()
        var data: String? = null
        var responseCode = 0

        try {

            // If the resolver returns null, the `url!!` below throws; the catch logs it and the
            // result becomes GENERAL_ERROR with httpStatus 0.
            val url: String? = URLConstants.getResolvedUrl(cliqUser, "api/v2/chats/%1\$s/editedtranscript", chatId)

            var paramsMap = mutableMapOf<String, String>()

            // A null or empty msgUId omits `sync_from`, so the request carries no starting point.
            if(msgUId != null && msgUId.isNotEmpty()){
                // The UID is URL-encoded as UTF-8 before it is stored as the parameter value.
                paramsMap["sync_from"] = URLEncoder.encode(msgUId, "UTF-8")
            }

            val headerMap = mapOf(
                "Authorization" to ZCUtil.getOAuthTokenForHeader(iamToken),
                "Content-Type" to "application/x-www-form-urlencoded",
                "X-XHR-exception" to "true",
            )

            val cliqHttpResult = CliqHttpClient.makeGetRequest(cliqUser,url!!,paramsMap,headerMap)
            responseCode = cliqHttpResult.responseCode
            // Any other result type leaves data null, which is reported as GENERAL_ERROR.
            when(cliqHttpResult){
                is CliqHttResult.Success -> {
                    data = cliqHttpResult.response
                }
                is CliqHttResult.Failure ->{
                    data = cliqHttpResult.errorResponse
                }
                else -> {

                }
            }
            CliqSdk.checkAndLogOut(cliqUser,responseCode,data)
        }
        catch (e:Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        finally {
            // With a body, status 200 gives OK and any other status gives NETWORK_ERROR, keeping
            // the body; without a body, the result is GENERAL_ERROR.
            cliqResponse.httpStatus = responseCode
            if (data != null) {
                cliqResponse.data = data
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
