/*
 * Registers or unregisters a device with the registermobileinpns endpoint by posting form-encoded
 * device info, a filter set, an unregister flag and a priority. execute serialises the
 * constructor's Hashtable and a fixed filter map through HttpDataWraper and URL-encodes each one.
 * It derives the priority from whether notifications are enabled, saves that choice to
 * preferences, and then sends one POST with auth headers. Status and body are mapped to a
 * CliqResponse code after the try block, so a caught exception still returns a GENERAL_ERROR
 * response.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.content.Context
import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.NotificationUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.preferences.CommonPrefUtilsKt.storeNotificationPriority
import com.zoho.wms.common.HttpDataWraper
import java.net.URLEncoder
import java.util.Hashtable

class RegisterUNSTask(cliqUser: CliqUser, private val data: Hashtable<*, *>,
                      private val isRegister: Boolean) : CliqTask(cliqUser) {

    override fun execute(cliqUser: CliqUser,iamToken:String): CliqResponse {
        val cliqResponse = CliqResponse()

        var responseCode = 0
        var responseString: String? = null

        try {
            val api = URLConstants.getResolvedUrl(cliqUser, "registermobileinpns.api")

            val params: MutableMap<String?, String?> = mutableMapOf()
            // The device Hashtable is flattened to a single string and URL-encoded to become the
            // deviceInfo value.
            val encodedDeviceData: String = URLEncoder.encode(HttpDataWraper.getString(data))
            params["deviceInfo"] = encodedDeviceData
            //TODO constants
            val filterMap: Map<String, String> = mapOf("groupcallnotification" to "true")
            val encodedFilterMap: String = URLEncoder.encode(HttpDataWraper.getString(filterMap), "UTF-8")
            params["filters"] = encodedFilterMap
            // This is inverted: isRegister true sends unregister=false, and false sends
            // unregister=true.
            params["unregister"] = (!isRegister).toString()

            val notificationEnabled: Boolean = NotificationUtil.isNotificationEnabled(CliqSdk.appContext as Context)
            // Notifications enabled gives HIGH, otherwise NORMAL. The same flag is stored next,
            // before the request, so it is saved even if the call fails.
            params["priority"] = if (notificationEnabled) "HIGH" else "NORMAL"
            storeNotificationPriority(CliqSdk.appContext as Context, notificationEnabled)

            val headers: Map<String, String> = mapOf(
                    Pair("Authorization", ZCUtil.getOAuthTokenForHeader(iamToken)),
                    Pair("Content-Type", "application/x-www-form-urlencoded"),
                    Pair("X-XHR-exception", "true"))

            val registerUNSResponse = CliqHttpClient.makePostRequest(cliqUser, api, params, null,
                    headers, null, null, null, 15000, 30000, false)
            responseCode = registerUNSResponse.responseCode

            if (registerUNSResponse is CliqHttResult.Success) {
                responseString = registerUNSResponse.response
            } else if (registerUNSResponse is CliqHttResult.Failure) {
                responseString = registerUNSResponse.errorResponse
                CliqSdk.checkAndLogOut(cliqUser, responseCode, responseString)
            }

        } catch (e: Exception) {
            Log.e("ZohoCliq",Log.getStackTraceString(e))
            // Besides logging, the exception is reported to apptisCallBack; the safe call skips
            // this when it is null.
            CliqSdk.apptisCallBack?.setNonFatalException(e)
        }

        cliqResponse.httpStatus = responseCode
        // A body with status 200 gives OK, and a body with any other status gives NETWORK_ERROR.
        // No body, as after an exception, gives GENERAL_ERROR.
        if (responseString != null) {
            cliqResponse.data = responseString

            if (responseCode == 200) {
                cliqResponse.code = CliqResponse.Code.OK
            } else {
                cliqResponse.code = CliqResponse.Code.NETWORK_ERROR
            }
        } else {
            cliqResponse.data = null
            cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
        }

        return cliqResponse
    }

}
