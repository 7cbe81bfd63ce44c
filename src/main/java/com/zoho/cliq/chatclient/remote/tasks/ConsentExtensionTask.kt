/*
 * Fetches, by GET, the impacts listed for a store application under a consent key, and wraps the
 * outcome in a CliqResponse. Both constructor values are checked first. If either is missing, the
 * check throws inside the try and the exception is logged, so no request is made and the task
 * returns GENERAL_ERROR with httpStatus 0. A Failure reply is passed to CliqSdk.checkAndLogOut
 * before the result is mapped.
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

internal class ConsentExtensionTask(
    cliqUser: CliqUser,
    private var storeAppId: String?,
    private var consentKey: String?
) : CliqTask(cliqUser) {
    override fun execute(
        cliqUser: CliqUser,
        iamToken: String,
    ): CliqResponse? {
        val cliqResponse = CliqResponse()
        var statusCode = 0
        var responseStr: String? = null
        try {
            // The key is checked before the app id, so when both are empty the log shows the
            // consentKey message.
            if (consentKey.isNullOrEmpty()) {
                throw Exception("consentKey is empty. API call skipped.")
            }
            if (storeAppId.isNullOrEmpty()) {
                throw Exception("storeAppId is empty. API call skipped.")
            }

            val key = URLConstants.getResolvedUrl(
                cliqUser,
                "api/v1/applications/%1\$s/impacts",
                storeAppId
            )
            val parameters = HashMap<String, String>()
            // The value is non-null here because the empty check above would otherwise have
            // thrown; it goes in the request's parameter map under "key".
            parameters["key"] = consentKey!!
            val headers = mutableMapOf<String, String>()
            headers["Authorization"] = ZCUtil.getOAuthTokenForHeader(iamToken)
            headers["Content-Type"] = "application/json; charset=utf-8"
            headers["Accept"] = "application/json"
            headers["X-Consents-Version"] = "1"
            // The request uses 30 second timeouts, longer than the 10 seconds the reminder task
            // allows.
            val cliqHttpResult = CliqHttpClient.makeGetRequest(
                cliqUser,
                key,
                parameters,
                headers,
                null,
                null,
                null,
                30 * 1000,
                30 * 1000
            )
            statusCode = cliqHttpResult.responseCode
            // Only Success and Failure fill responseStr; any other result keeps it null and yields
            // GENERAL_ERROR.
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
