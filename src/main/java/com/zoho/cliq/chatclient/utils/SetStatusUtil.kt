/*
 * Sends a status change for one user on a background thread and reports the parsed result to an
 * optional listener. Only the fields that carry a value are put into the form body: statusCode -1
 * and a null or blank key or message are left out. A Success result is parsed from JSON into a
 * StatusResponse and passed to onStatusUpdateSuccess; any other result calls
 * onStatusUpdateFailure. Any exception, whether from URL building, parsing or the listener, is
 * only logged, and then neither callback runs.
 */
package com.zoho.cliq.chatclient.utils

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.status.data.datasources.remote.responses.StatusResponse
import java.net.URLEncoder

internal class SetStatusUtil(
    private val cliqUser: CliqUser,
    private val statusKey: String?,
    private val statusCode: Int = -1,
    private val statusMsg: String?,
    private val listener: Listener? = null
) : Thread() {
    interface Listener {
        fun onStatusUpdateSuccess(data: StatusResponse)
        fun onStatusUpdateFailure()
    }

    override fun run() {
        try {
            val url = URLConstants.getResolvedUrl(cliqUser, "setstatus.api")

            val content = mutableMapOf<String, String>()

            if (statusCode != -1) {
                content["scode"] = statusCode.toString()
            }

            if (statusKey != null && statusKey.trim { it <= ' ' }.isNotEmpty()) {
                content["skey"] = statusKey
            }

            if (statusMsg != null && statusMsg.trim { it <= ' ' }.isNotEmpty()) {
                // The message is URL-encoded here before the map is passed to
                // getFormUrlDataString.
                content["smsg"] = URLEncoder.encode(statusMsg, "UTF-8")
            }

            when (val response = CliqHttpClient.makePostRequest(
                cliqUser = cliqUser,
                url = url,
                payload = NetworkingUtil.getFormUrlDataString(content),
                connectTimeout = 3000,
                readTimeout = 3000
            )) {
                is CliqHttResult.Success -> {
                    val statusResponse = RetrofitBuilder.gson.fromJson(response.response, StatusResponse::class.java)

                    listener?.onStatusUpdateSuccess(statusResponse)
                }
                else -> {
                    listener?.onStatusUpdateFailure()
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
}
