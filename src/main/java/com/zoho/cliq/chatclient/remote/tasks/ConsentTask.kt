/*
 * Confirms a consent by POSTing the consent key to the confirmconsent endpoint, along with an
 * allow flag for extensions. The result comes back as a CliqResponse. The request carries the
 * OAuth header and, when one exists, the user's SID. An empty key throws and is caught before any
 * network call, which gives GENERAL_ERROR with httpStatus 0. A Failure reply is handed to
 * CliqSdk.checkAndLogOut.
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

internal class ConsentTask(
    currentUser: CliqUser,
    private val consentKey: String?,
    private val isExtension: Boolean,
    private val allowForExtension: Boolean
) : CliqTask(currentUser) {
    public override fun execute(
        cliqUser: CliqUser,
        iamToken: String,
    ): CliqResponse? {
        val cliqResponse = CliqResponse()
        var statusCode = 0
        var responseStr: String? = null
        try {
            if(consentKey.isNullOrEmpty()){
                throw Exception("consentKey is empty. API call skipped.")
            }
            val key = URLConstants.getResolvedUrl(
                cliqUser,
                "api/v1/executions/1/confirmconsent"
            )
            val headers = mutableMapOf<String, String>()
            headers["Authorization"] = ZCUtil.getOAuthTokenForHeader(iamToken)
            headers["Content-Type"] = "application/json; charset=utf-8"
            headers["Accept"] = "application/json"
            // X-SID is added only when a SID is present; otherwise the request is sent without it.
            val sid = ZCUtil.getSID(cliqUser)
            if (!sid.isNullOrEmpty()) {
                headers["X-SID"] = sid
            }

            // The map holds Any because the key is a String while allow_for_extension is a
            // Boolean.
            val parameters = HashMap<String, Any>()
            parameters["key"] = consentKey
            // allowForExtension is ignored unless isExtension is true, so ConsentTask(user, k,
            // false, true) sends only the key.
            if (isExtension) {
                parameters["allow_for_extension"] = allowForExtension
            }
            // The map is turned into the body string that is sent with the JSON content type
            // declared above.
            val postBody =
                HttpDataWraper.getString(parameters)
            val cliqHttpResult = CliqHttpClient.makePostRequest(
                cliqUser,
                key,
                null,
                postBody,
                headers,
                null,
                null,
                null,
                30 * 1000,
                30 * 1000
            )
            statusCode = cliqHttpResult.responseCode
            when (cliqHttpResult) {
                is CliqHttResult.Success -> {
                    responseStr = cliqHttpResult.response
                }

                is CliqHttResult.Failure -> {
                    responseStr = cliqHttpResult.errorResponse
                    CliqSdk.checkAndLogOut(cliqUser, statusCode, responseStr)
                }

                else -> {}
            }
        } catch (e: Exception) {
            // A thrown validation or network error leaves responseStr null, so the result below is
            // GENERAL_ERROR.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        cliqResponse.httpStatus = statusCode
        if (responseStr != null) {
            cliqResponse.data = responseStr
            // Both 200 and 204 count as OK; any other code that came with a body is NETWORK_ERROR.
            cliqResponse.code = if(statusCode == 200 || statusCode == 204)CliqResponse.Code.OK else CliqResponse.Code.NETWORK_ERROR
        } else {
            cliqResponse.data = null
            cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
        }
        return cliqResponse
    }
}
