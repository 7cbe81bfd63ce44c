/*
 * Sends the given params, encoded by HttpDataWraper, as a PUT to the signed-in user's entry under
 * api/v2/users and turns the outcome into a CliqResponse. execute builds OAuth and JSON headers
 * and issues the request. On a failure result, CliqSdk.checkAndLogOut gets the status and body.
 * The finally block always fills the response, so even a thrown exception yields one.
 */
package com.zoho.cliq.chatclient.networkonboarding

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

import java.util.Hashtable

class UpdateNetworkProfileTask(cliqUser: CliqUser, val params:Hashtable<String, String>): CliqTask(cliqUser) {
    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse? {

        var strResponse:String? = null
        // Stays 0 if an exception is thrown before the request returns, and the finally block then
        // reports 0 as the HTTP status.
        var httStatus = 0
        val response = CliqResponse()
        try {

            val headers =  mapOf(
                    "Authorization" to ZCUtil.getOAuthTokenForHeader(iamToken),
                    "Content-Type" to "application/json; charset=utf-8",
                    "Accept" to "application/json",
                    "X-Consents-Version" to "1"
            )

            // The user's zuid is appended, so the path always names the account running the task
            // rather than one taken from params.
            val apiPath = URLConstants.getResolvedUrl(cliqUser, "api/v2/users")+ "/" + cliqUser.zuid

            val httpResult = CliqHttpClient.makePutRequest(cliqUser, apiPath, null, HttpDataWraper.getString(this.params), headers, null, null, null, 15000, 30000, false)
            httStatus = httpResult.responseCode
            when(httpResult) {
                is CliqHttResult.Success -> {
                    strResponse = httpResult.response
                }

                is CliqHttResult.Failure -> {
                    strResponse = httpResult.errorResponse
                    CliqSdk.checkAndLogOut(cliqUser, httStatus, strResponse)
                }
            }


        }catch (exp: Exception) {
            Log.e("ZohoCliq",Log.getStackTraceString(exp))
        }finally {
            response.httpStatus = httStatus

            // Any body counts, but only status 200 gives OK, so a 201 with a body becomes
            // NETWORK_ERROR; no body at all, as after an exception, gives GENERAL_ERROR.
            if (strResponse != null) {
                response.data = strResponse;

                if (httStatus == 200) {
                    response.code = com.zoho.cliq.chatclient.remote.CliqResponse.Code.OK;
                } else {
                    response.code = com.zoho.cliq.chatclient.remote.CliqResponse.Code.NETWORK_ERROR;
                }

            } else {
                response.data = null;
                response.code = com.zoho.cliq.chatclient.remote.CliqResponse.Code.GENERAL_ERROR;
            }
        }

        return response
    }
}
