/*
 * Fetches the user's networks from the resolved api/v2/networks endpoint with one GET request and
 * wraps the body in a CliqResponse. The fetchUnreadField flag chooses between a narrow set of
 * fields and a full one. When the SDK has a service scope set, it is sent as an extra query
 * parameter. Any outcome other than 200, including an exception thrown before a response arrives,
 * is reported both to CliqAnalytics and as a PNSEvent connect log that carries the response code.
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
import com.zoho.cliq.chatclient.utils.core.CliqAnalytics
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent

class GetNetworksTask(
    var cliqUser: CliqUser,
    var fetchUnreadField: Boolean
) : CliqTask(cliqUser) {

    override fun execute(currentuser: CliqUser, iamToken: String?): CliqResponse {
        val cliqResponse = CliqResponse()
        // Stays -1 when an exception is thrown before the request returns, so the analytics and
        // PNS logs below can show that no HTTP status was received.
        var responseCode = -1
        val startTime = System.currentTimeMillis()
        try {
            val request = URLConstants.getResolvedUrl(currentuser, "api/v2/networks")
            val headers = mutableMapOf<String,String>()
            val params = mutableMapOf<String,String>()

            // True asks only for unread counts and logo URLs; false asks for all fields plus those
            // two.
            if (fetchUnreadField)
                params["fields"] = "unread,logo_urls"
            else
                params["fields"] = "all,logo_urls,unread"
            val serviceScopeId: Int = CliqSdk.serviceScopeId
            // -1 means no service scope is configured, so the parameter is left out.
            if (serviceScopeId != -1)
                params["service_scope_type"] = serviceScopeId.toString()
            headers["Authorization"] = ZCUtil.getOAuthTokenForHeader(iamToken!!)
            // Both timeout arguments are 30000 ms.
            val nwkResponse: CliqHttResult = CliqHttpClient.makeGetRequest(currentuser,request,params,headers,null,null,null,30000,30000,false)
            responseCode = nwkResponse.responseCode
            if (nwkResponse is CliqHttResult.Success) {
                val response = nwkResponse.response
                cliqResponse.httpStatus = responseCode
                cliqResponse.data = response
                // Data and httpStatus are filled for any Success result, but code becomes OK only
                // for exactly 200, so a 204 keeps the code CliqResponse starts with.
                if (responseCode == 200) {
                    cliqResponse.code = CliqResponse.Code.OK
                }
            }
        } catch (e: Exception) {
            Log.e("CliqUserInit", Log.getStackTraceString(e))
            CliqAnalytics.logEvent(currentuser, "GetNetworksTask") {
                param("subevent", "api-end-with-exception")
                param("exception", e.toString())
                param("responsecode", responseCode)
                param("takentime", (System.currentTimeMillis() - startTime).toString() + " ms")
            }
            CliqAnalytics.logEvent(currentuser, "GetNetworksTask") {
                param("full-exception", e.stackTraceToString())
            }
        }
        // This runs after the catch as well, so an exception produces both exception events and
        // this one, with responseCode -1 or the last status received.
        if (responseCode != 200) {
            CliqAnalytics.logEvent(currentuser, "GetNetworksTask") {
                param("subevent", "api-end-statement")
                param("responsecode", responseCode)
                param("takentime", (System.currentTimeMillis() - startTime).toString() + " ms")
            }
            PNSEvent.log(
                currentuser,
                LogType.CONNECT,
                LogPurposes.buildLogMessage(LogPurposes.CLIQ_USER_INIT,LogPurposes.NETWORK_API, LogPurposes.RESPONSE_CODE)
            ) {
                // The response code is recorded as the counted value, for example -1 for a request
                // that threw.
                it.addCount(responseCode)
            }
        }
        return cliqResponse
    }
}
