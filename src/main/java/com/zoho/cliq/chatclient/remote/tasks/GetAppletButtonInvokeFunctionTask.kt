/*
 * Posts an applet button action to the applet's actions endpoint and turns the HTTP outcome into a
 * CliqResponse. The applet, button and cache ids are checked first. Headers and a payload map are
 * then built and sent in one POST with connect and read timeouts of 30000. The status and body are
 * mapped to OK, NETWORK_ERROR or GENERAL_ERROR. Every step runs inside one try block, so an
 * exception at any point skips the rest and leaves the status at 0.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.location.Location
import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.remote.request.InvokeFunctionInputDataApi
import com.zoho.cliq.chatclient.utils.LocationUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper

class GetAppletButtonInvokeFunctionTask @JvmOverloads constructor(cliqUser: CliqUser,private val appletId: String?, private val cacheId: String?, private val buttonId: String?, private val input: String? = null, private val location: Location? = null, private val invokeFunctionInputData: InvokeFunctionInputDataApi? = null) : CliqTask(cliqUser) {

    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val response = CliqResponse()
        var result: String? = null
        var httpStatusCode = 0
        try {
            // The ids are checked in the order applet, button, cache; the first empty one throws,
            // so no request is made and the result is GENERAL_ERROR with status 0.
            if (appletId.isNullOrEmpty()) {
                throw java.lang.Exception("Invalid param values. API call skipped.")
            } else if (this.buttonId.isNullOrEmpty()) {
                throw java.lang.Exception("Invalid param values. API call skipped.")
            } else if (this.cacheId.isNullOrEmpty()) {
                throw java.lang.Exception("Invalid param values. API call skipped.")
            }
            val url = URLConstants.getResolvedUrl(cliqUser, "api/v2/applets/%1\$s/actions", this.appletId)
            val headers = HashMap<String, String?>()
            headers["Authorization"] = ZCUtil.getOAuthTokenForHeader(iamToken)
            headers["Content-Type"] = "application/json; charset=utf-8"
            headers["Accept"] = "*/*"
            headers["X-Consents-Version"] = "1"
            // The location lookup runs twice, and the header is added only when it returns a
            // value, so a location that yields no info sends no X-Geo-Location header.
            if (location != null && LocationUtil.getLocationInfoByLocation(location) != null) {
                headers["X-Geo-Location"] = LocationUtil.getLocationInfoByLocation(location)
            }
            // button_id and cache_id are always present, because the validation above guarantees
            // both are non-empty.
            val data : MutableMap<String, String?> = mutableMapOf()
            data[BUTTON_ID] = buttonId
            data[CACHE_ID] = cacheId
            // input is sent only when it is non-empty; null or an empty string leaves the key out
            // of the payload.
            if (input.isNullOrEmpty().not()) {
                data[INPUT] = input
            }
            // The extra input goes under a key chosen by InvokeFunctionInputDataApi; if that key
            // equals button_id, cache_id or input, it replaces the earlier entry.
            invokeFunctionInputData?.let {
                val buttonInputParamName = InvokeFunctionInputDataApi.getButtonInputRequestParamName(it)
                val buttonInputRequestBody = InvokeFunctionInputDataApi.getButtonInputRequestBody(it)
                data[buttonInputParamName] = buttonInputRequestBody
            }
            val dataString = HttpDataWraper.getString(data)
            val httpResult = CliqHttpClient.makePostRequest(
                cliqUser,
                url = url,
                payload = dataString,
                headers = headers,
                connectTimeout = 30000,
                readTimeout = 30000
            )
            httpStatusCode = httpResult.responseCode
            when(httpResult) {
                is CliqHttResult.Success -> {
                    result = httpResult.response
                }
                is CliqHttResult.Failure -> {
                    result = httpResult.errorResponse
                    CliqSdk.checkAndLogOut(cliqUser, httpStatusCode, result)
                }
                else ->  {}
            }
        } catch (e: Exception) {
            // Any failure is reported as a general error without data
            result = null
            Log.e("ZohoCliq",Log .getStackTraceString(e))
        }
        response.httpStatus = httpStatusCode
        if (result != null) {
            response.data = result
            // Only 200, 204 and 304 map to OK; a failure body returned with, say, 400 is kept in
            // data under NETWORK_ERROR.
            if (httpStatusCode == 200 || httpStatusCode == 204 || httpStatusCode == 304) {
                response.code = CliqResponse.Code.OK
            } else {
                response.code = CliqResponse.Code.NETWORK_ERROR
            }
        } else {
            response.data = null
            response.code = CliqResponse.Code.GENERAL_ERROR
        }
        return response
    }

    companion object {
        private const val BUTTON_ID = "button_id"
        private const val CACHE_ID = "cache_id"
        private const val INPUT = "input"
    }
}
