/*
 * Sends the given show value as the set_user_profile query parameter in a POST to the mobile
 * settings endpoint and wraps the reply text in a CliqResponse. A 200 reply yields its body with
 * code OK. Any other status passes through CliqSdk.checkAndLogOut and yields the error body with
 * NETWORK_ERROR. An exception yields GENERAL_ERROR with no data.
 */
package com.zoho.cliq.chatclient.networkonboarding

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import java.net.HttpURLConnection

class UserProfileShownTask (cliqUser: CliqUser, val show:String) : CliqTask(cliqUser) {
    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val cliqResponse = CliqResponse()
        // Stays 0 if anything throws before the status is read, and that 0 is what the finally
        // block records as httpStatus.
        var responseCode = 0
        var connection: HttpURLConnection? = null
        try {
            val urlString = "${URLConstants.getResolvedUrl(cliqUser, "updatemobilesettings.api")}?set_user_profile=$show"
            connection = getURLConnection(urlString, iamToken)
            connection.requestMethod = "POST"
            connection.connect()
            val response: String?
            responseCode = connection.responseCode
            response = if(responseCode == 200){
                connection.inputStream.bufferedReader().use { it.readText() }
            }else{
                CliqSdk.checkAndLogOut(cliqUser, responseCode)
                // If the server sent no error body, errorStream is null and the call throws, which
                // the catch turns into GENERAL_ERROR.
                connection.errorStream.bufferedReader().use { it.readText() }
            }
            if (response != null) {
                cliqResponse.data = response
                if(responseCode == 200)
                    cliqResponse.code = CliqResponse.Code.OK
                else
                    cliqResponse.code = CliqResponse.Code.NETWORK_ERROR
            } else {
                cliqResponse.data = null
                cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
            }
        }catch (e:Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            cliqResponse.data = null
            cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
        }finally {
            cliqResponse.httpStatus = responseCode
            connection?.disconnect()
        }
        return cliqResponse
    }

}
