/*
 * Updates the signed-in user's status message on a background thread and mirrors the server's
 * reply into that user's shared preferences. The stored status code is sent with the new message
 * as a form-encoded POST. On success, the first record of the parsed reply supplies the message
 * and code that overwrite the local copies, and the geotag entries are cleared. On a failed
 * request, the SDK checks whether the user must be logged out. Whatever happens, including a blank
 * message or an exception, the listener's onStatusReset runs last.
 */
package com.zoho.cliq.chatclient.utils

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable

internal class SetLocationUtil(private val cliqUser: CliqUser?, private val statusMsg: String?, private val listener: Listener?) :
    Thread() {
    interface Listener {
        fun onStatusReset()
        fun onStatusUpdateFailure()
    }

    override fun run() {
        try {
            try {
                // A null or blank message skips the request entirely, but the finally block still
                // calls onStatusReset. The trim treats every character up to a space, including
                // control characters, as blank.
                if (statusMsg?.trim { it <= ' ' }?.isNotEmpty() == true) {
                    val sharedPreferences = CommonUtil.getMySharedPreference(cliqUser?.zuid)
                    // If no status code has been stored yet, "0" is sent as scode.
                    val scode = sharedPreferences.getString("statuscode", "0")

                    val requestUrl = URLConstants.getAppNetworkUrl(cliqUser) + "/setlocation.api"
                    val headers = mapOf<String, String>(
                        "Content-Type" to "application/x-www-form-urlencoded"
                    )

                    val requestBody = NetworkingUtil.getFormUrlDataString(
                        mapOf(
                            "scode" to (scode ?: ""),
                            "smsg" to statusMsg,
                        )
                    )

                    when (val response = CliqHttpClient.makePostRequest(
                        cliqUser,
                        requestUrl,
                        payload = requestBody,
                        headers = headers,
                        connectTimeout = 3000,
                        readTimeout = 3000
                    )) {
                        is CliqHttResult.Success -> {
                            val resp = response.response
                            val length = resp.length
                            if (length > 0) {
                                // The reply is expected to be a list whose first entry maps
                                // "objString" to a table holding the new "smsg" and "scode". A
                                // reply of any other shape throws, and the outer catch only logs
                                // it.
                                val dataList = HttpDataWraper.getObject(resp) as ArrayList<Hashtable<*, *>>
                                val hashTable = dataList[0] as Hashtable<String, Hashtable<String, String>>
                                val wrapper = hashTable["objString"]
                                val smsg = wrapper!!["smsg"]
                                val scode = wrapper["scode"]
                                // An empty or missing message from the server leaves the
                                // preferences untouched. Returning here still runs the finally
                                // block.
                                if (smsg == null || smsg.isEmpty()) return

                                sharedPreferences.edit().apply {
                                    putString("statusmsg", smsg)
                                    putString("statuscode", scode)
                                    // A new status message replaces any location-derived one, so
                                    // both geotag keys are dropped in the same edit.
                                    remove(ChatConstants.geotag)
                                    remove("geosmsg")
                                    apply()
                                }
                            }
                        }
                        is CliqHttResult.Failure -> {
                            // The response code and error body decide whether the user is logged
                            // out. No failure callback is made here.
                            CliqSdk.checkAndLogOut(
                                cliqUser,
                                response.responseCode,
                                response.errorResponse
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        } finally {
            try {
                // This call is wrapped separately so that an exception thrown by the listener is
                // only logged and cannot escape run().
                listener?.onStatusReset()
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }
}
