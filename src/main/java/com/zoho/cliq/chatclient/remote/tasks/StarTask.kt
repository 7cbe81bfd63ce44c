/*
 * Stars or unstars a message by posting chid, msguid and a numeric type as form fields to the
 * stars endpoint, then maps the HTTP result to a CliqResponse. Only the type is mandatory; the ids
 * are added when present. A failure passes its status and error body to CliqSdk.checkAndLogOut
 * before being returned. Exceptions are logged and fall through to a GENERAL_ERROR response with
 * status 0.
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
 * starType is sent as its decimal string; what each value means is decided by the server.
 */
class StarTask(user: CliqUser?, private val chatId: String?, private val msgUID: String?, private val starType: Int) : CliqTask(user) {
    override fun execute(user: CliqUser, iamToken: String): CliqResponse {
        var status = 0

        var response: String? = null

        val cliqResponse = CliqResponse()

        try {
            // The address is the app network base with the path appended, not resolved through a
            // template as in the sibling tasks.
            val url = URLConstants.getAppNetworkUrl(user) + "/api/v1/stars"

            var params: MutableMap<String, String> = mutableMapOf()

            // Blank ids are skipped, so chatId "c1", msgUID "" and starType 2 send chid=c1 and
            // type=2.
            if (!chatId.isNullOrEmpty()){
                params["chid"] = chatId
            }

            if (!msgUID.isNullOrEmpty()){
                params["msguid"] = msgUID
            }

            params["type"] = starType.toString()

            // The version headers travel with every star request regardless of its type.
            val headerParam = mapOf("X-Reader-Version" to "1","X-Consents-Version" to "1","Authorization" to ZCUtil.getOAuthTokenForHeader(iamToken),"Content-Type" to "application/x-www-form-urlencoded")

            // Fields go in the params map and the body argument is null, matching the form-encoded
            // content type.
            val result = CliqHttpClient.makePostRequest(user,url,params,null,headerParam,null,null,null,15000,30000)

            status = result.responseCode

            // The response is only kept once the whole branch, including the logout check, has completed
            response = when(result){
                is CliqHttResult.Success -> {
                    result.response
                }
                is CliqHttResult.Failure -> {
                    val errorResponse = result.errorResponse
                    CliqSdk.checkAndLogOut(user,status,errorResponse)
                    errorResponse
                }
            }

        }catch (ec: Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(ec))
        }
        cliqResponse.httpStatus = status
        // Example: status 200 with a body gives OK, 500 with an error body gives NETWORK_ERROR,
        // and an exception gives status 0 with GENERAL_ERROR.
        if (response != null) {
            cliqResponse.data = response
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
