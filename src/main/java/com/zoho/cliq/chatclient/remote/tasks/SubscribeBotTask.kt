/*
 * Subscribes to or unsubscribes from a bot by posting to one of two bot endpoints, chosen by
 * isSubscribe, and maps the result to a CliqResponse. Subscribing adds a consent_validation form
 * field. Unsubscribing sends an empty form. Failures are passed with their status to
 * CliqSdk.checkAndLogOut. Exceptions are logged and end in GENERAL_ERROR with status 0.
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

class SubscribeBotTask(user: CliqUser?, private var isSubscribe: Boolean, private var botId: String) : CliqTask(user) {
    public override fun execute(user: CliqUser, iamToken: String): CliqResponse {
        var status = 0

        var response: String? = null

        val cliqResponse = CliqResponse()

        try {

            // botId is non-null, so it always fills the %1$s placeholder of whichever path
            // isSubscribe selects.
            val url = URLConstants.getResolvedUrl(user, if (isSubscribe) "api/v1/bots/%1\$s/subscribe" else "api/v1/bots/%1\$s/unsubscribe",botId)

            val userParams: MutableMap<String,String> = hashMapOf()

            // Only subscription asks for consent validation, so the unsubscribe request carries no
            // form fields at all.
            if(isSubscribe){
                userParams["consent_validation"] = "true"
            }

            val headerParams = mapOf("Authorization" to ZCUtil.getOAuthTokenForHeader(iamToken),"Content-Type" to "application/x-www-form-urlencoded" , "Accept" to "*/*","X-Consents-Version" to "1")

            // The form map goes as params with a null body, so the map is sent even when empty.
            val result = CliqHttpClient.makePostRequest(user,url,userParams,null,headerParams,null,null,null,15000,30000)

            status = result.responseCode

            when(result){
                is CliqHttResult.Success -> {
                    response = result.response
                }
                is CliqHttResult.Failure -> {
                    response = result.errorResponse
                    CliqSdk.checkAndLogOut(user,status,response)
                }
            }

        }catch (ec: Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(ec))
        }
        cliqResponse.httpStatus = status
        // A body with status 200 gives OK, and any other status, such as 404, gives NETWORK_ERROR.
        // Without a body the result is GENERAL_ERROR.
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
