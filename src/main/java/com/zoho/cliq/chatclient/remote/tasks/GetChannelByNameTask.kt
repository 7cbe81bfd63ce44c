/*
 * Looks up a channel by its name with a GET request to a v1 endpoint and wraps the reply in a
 * CliqResponse. The name goes into the URL path, and the request carries only an Authorization
 * header. A body with 200 or 204 gives OK, a body with another status gives NETWORK_ERROR, and no
 * body gives GENERAL_ERROR. Failed requests are passed to CliqSdk.checkAndLogOut first. The catch
 * block reruns the same mapping, so a body already read survives a later exception.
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
import java.net.HttpURLConnection

class GetChannelByNameTask(cliqUser: CliqUser, private val name: String) : CliqTask(cliqUser) {

    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val cliqResponse = CliqResponse()
        var responseString: String? = null
        var responseCode = 0
        try {
            // The name fills the %1$s placeholder in the path. It is non-null by type, but unlike
            // the tabs task there is no empty check, so an empty name still sends a request.
            val resolvedUrl = URLConstants.getResolvedUrl(cliqUser, "api/v1/channelsbyname/%1\$s", name)

            val headers = mapOf(
                "Authorization" to ZCUtil.getOAuthTokenForHeader(iamToken)
            )

            // The timeouts are 15 s to connect and 30 s to read, given in milliseconds.
            val result = CliqHttpClient.makeGetRequest(
                cliqUser = cliqUser,
                url = resolvedUrl,
                headers = headers,
                connectTimeout = 15000,
                readTimeout = 30000
            )

            // The status is saved before the branch so the catch block can report it; it stays 0
            // if makeGetRequest throws.
            responseCode = result.responseCode
            when (result) {
                is CliqHttResult.Failure -> {
                    responseString = result.errorResponse
                    // checkAndLogOut runs only for Failure results, with the error body, and
                    // before the response is mapped.
                    CliqSdk.checkAndLogOut(cliqUser, responseCode, responseString)
                }
                is CliqHttResult.Success -> {
                    responseString = result.response
                }
            }
            cliqResponse.httpStatus = responseCode
            if (responseString != null) {
                cliqResponse.data = responseString
                if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                    cliqResponse.code = CliqResponse.Code.OK
                } else {
                    cliqResponse.code = CliqResponse.Code.NETWORK_ERROR
                }
            } else {
                cliqResponse.data = null
                cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
            }
        } catch (e: Exception) {
            // If a body was read before the exception, data and code are chosen exactly as in the
            // try block; otherwise the result is GENERAL_ERROR with null data.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            cliqResponse.httpStatus = responseCode
            if (responseString != null) {
                cliqResponse.data = responseString
                if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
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
