/*
 * Posts a request for an applet's home or tab content to the applet's home endpoint and maps the
 * reply into a CliqResponse. Which ids are required, and which are sent, depends on type: load
 * needs only the applet id, channel_tab needs a tab id and a channel id, and every other type
 * needs a tab id and a cache id. Any exception, including a failed check, is passed to
 * CliqSdk.setNonFatalException and logged, and ends as GENERAL_ERROR with status 0.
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
import com.zoho.cliq.chatclient.utils.LocationUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable

class GetAppletTabDetailsTask(cliqUser : CliqUser, private val id : String?, private val type : String?, private val cacheId : String?, private val tabId : String?, private val channelId : String?, private val location: Location?) : CliqTask(cliqUser) {

    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val response = CliqResponse()
        var result: String? = null
        var httpStatusCode = 0
        try {
            if (id.isNullOrEmpty() || type.isNullOrEmpty()) {
                throw java.lang.Exception("Invalid param values. API call skipped.")
            } else if (type.equals("load", true).not()) {
                if (type.equals("channel_tab", true)) {
                    if (tabId.isNullOrEmpty() || channelId.isNullOrEmpty()) {
                        throw java.lang.Exception("Invalid param values. API call skipped.")
                    }
                } else {
                    if (cacheId.isNullOrEmpty() || tabId.isNullOrEmpty()) {
                        throw java.lang.Exception("Invalid param values. API call skipped.")
                    }
                }
            }
            // Hashtable does not accept null values, hence the non-null assertions below, which
            // the preceding isNullOrEmpty checks make hold.
            val data : Hashtable<String, String> = Hashtable()
            val url = URLConstants.getResolvedUrl(cliqUser, "api/v2/applets/%1\$s/home", id)
            data["type"] = type

            // tab_id and its companion id are sent only when a tab id is given; a load request
            // without one sends only type. For channel_tab with a channel id, channel_id is sent
            // and cacheId is ignored; otherwise cache_id is sent if present.
            if (tabId.isNullOrEmpty().not()) {
                data["tab_id"] = tabId!!

                if (type.equals("channel_tab", true) && channelId.isNullOrEmpty().not()) {
                    data["channel_id"] = channelId!!
                } else if(cacheId.isNullOrEmpty().not()) {
                    data["cache_id"] = cacheId!!
                }
            }

            val headers = HashMap<String, String?>()
            headers["Authorization"] = ZCUtil.getOAuthTokenForHeader(iamToken)
            headers["Content-Type"] = "application/json; charset=utf-8"
            headers["Accept"] = "*/*"
            headers["X-Consents-Version"] = "1"
            // For any non-null location, the header value is whatever LocationUtil returns.
            if (location != null) {
                headers["X-Geo-Location"] = LocationUtil.getLocationInfoByLocation(location)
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
            CliqSdk.setNonFatalException(e)
            Log.e("ZohoCliq",Log .getStackTraceString(e))
        }
        response.httpStatus = httpStatusCode
        if (result != null) {
            response.data = result
            // OK covers only 200, 204 and 304; for example, a 500 failure with an error body
            // yields NETWORK_ERROR with that body as data.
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
}
