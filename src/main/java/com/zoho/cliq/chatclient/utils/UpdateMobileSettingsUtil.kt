/*
 * Sends one mobile-setting change to the server on a background thread and then refreshes the
 * local preferences. Each public method records one setting and calls start(). run() then asks
 * CliqSdk for an OAuth token and, in the token callback, POSTs a form body whose single setting
 * parameter is chosen by which field was set. A 200 response triggers a preference refresh.
 * Because Thread.start() may be called only once per object, each update needs a new instance.
 */
package com.zoho.cliq.chatclient.utils

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.callbacks.CliqInteralIAMTokenListener
import com.zoho.cliq.chatclient.gcm.GCMConstants
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.preferences.CommonPrefUtils
import com.zoho.cliq.chatclient.utils.preferences.CommonPrefUtilsKt.storeNotificationPriority
import com.zoho.wms.common.HttpDataWraper
import java.io.PrintWriter
import java.util.HashMap
import java.util.Hashtable
import javax.net.ssl.HttpsURLConnection

/**
 * cliqUser is nullable here, but run() uses !!, so a null user throws on the worker thread before
 * any request is made.
 */
class UpdateMobileSettingsUtil(private val cliqUser: CliqUser?) : Thread() {
    /**
     * -1 means "not set". Together with isUpdateNotification, these values choose which parameter
     * run() sends.
     */
    private var status = -1
    private var showCallFeedbackDialog = -1
    private var isUpdateNotification = false
    /**
     * A second setter call on the same instance throws IllegalThreadStateException from start().
     */
    fun turnRRStatus(turnOn: Boolean) {
        status = if (turnOn) 1 else 0
        start()
    }

    fun updateNotification() {
        isUpdateNotification = true
        start()
    }

    fun updateCallFeedbackDialog(enable: Boolean) {
        showCallFeedbackDialog = if (enable) 1 else 0
        start()
    }

    override fun run() {
        CliqSdk.getToken(cliqUser!!, object : CliqInteralIAMTokenListener {
            override fun onComplete(iamOauthToken: String) {
                try {
                    val urlString =
                        URLConstants.getResolvedUrl(cliqUser, "updatemobilesettings.api")
                    val url = ChatServiceUtil.getURLConnection(cliqUser, urlString, iamOauthToken)
                    val con = url
                    // The later assignments below override these two, so both timeouts end up as
                    // 3000 ms.
                    con.readTimeout = 30000
                    con.connectTimeout = 15000
                    con.requestMethod = "POST"
                    con.connectTimeout = 3000
                    con.readTimeout = 3000
                    val params: MutableMap<String, String> = HashMap()
                    val date = Hashtable<String, Any>()
                    // Notification takes precedence over the rest. If neither int field is set,
                    // night mode is sent; otherwise only the one int field that is set is sent.
                    if (isUpdateNotification) {
                        val isAppNotificationEnabled: Boolean =
                            NotificationUtil.isNotificationEnabled(CliqSdk.appContext)
                        val updateSettings = Hashtable<String, Any>()
                        updateSettings["insid"] = GCMConstants.readINSId(cliqUser)
                        updateSettings["priority"] = if (isAppNotificationEnabled) "HIGH" else "NORMAL"
                        val notification = HttpDataWraper.getString(updateSettings)
                        params["notification"] = notification
                        // The priority is stored locally before the request is sent, so it is kept
                        // even if the POST fails.
                        storeNotificationPriority(
                            CliqSdk.appContext, isAppNotificationEnabled
                        )
                    } else if (status == -1 && showCallFeedbackDialog == -1) {
                        val mPrefs = CommonUtil.getMySharedPreference(
                            cliqUser?.zuid
                        )
                        // Mode 2 gives status 3, or 2 when "isdarklocation" is true, and also
                        // sends the time. Mode 0 gives 0, mode 3 gives 5, and any other mode gives
                        // 4, so mode 1 sends "4".
                        var currentStatus = 3
                        if (ColorConstants.getModeType(cliqUser) == 2) {
                            if (mPrefs.contains("isdarklocation") &&
                                mPrefs.getBoolean("isdarklocation", false)
                            ) {
                                currentStatus = 2
                            }
                            date["time"] = ColorConstants.getTime(cliqUser)
                        } else {
                            currentStatus = if (ColorConstants.getModeType(cliqUser) == 0) {
                                0
                            } else if (ColorConstants.getModeType(cliqUser) == 3) {
                                5
                            } else {
                                4
                            }
                        }
                        date["theme"] = ColorConstants.getThemeNo(cliqUser)
                        date["status"] = Integer.toString(currentStatus)
                        val data = HttpDataWraper.getString(date)
                        params["nightmode"] = data
                    } else if (showCallFeedbackDialog == -1) {
                        params["read_reciept"] = status.toString()
                    } else if (status == -1) {
                        params["call-feedback-dialog"] = showCallFeedbackDialog.toString()
                    }
                    // Added in every branch, including when no setting parameter was chosen.
                    params.put("scope","InternalApi")
                    val paramStr = ChatServiceUtil.createQueryStringForParameters(params)
                    // Fixed-length streaming requires the body to be exactly this many bytes. The
                    // body printed below is a second call to createQueryStringForParameters on the
                    // same map.
                    val paramStrBytesLength = paramStr.toByteArray(Charsets.UTF_8).size
                    con.setFixedLengthStreamingMode(paramStrBytesLength)
                    con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                    val out = PrintWriter(con.outputStream)
                    out.print(ChatServiceUtil.createQueryStringForParameters(params))
                    out.flush()
                    out.close()
                    // If the connection is not HTTPS, the cast throws and the catch below only
                    // logs it.
                    val responseCode = (con as HttpsURLConnection).responseCode
                    con.disconnect()
                    // Any response other than 200 is ignored. Only a read-receipt change (status
                    // set) uses fetchMobilePreferences; the other updates use
                    // getMobilePreferences.
                    if (responseCode == 200) {
                        if (status != -1) {
                            CommonPrefUtils.fetchMobilePreferences(cliqUser, null)
                        } else {
                            ChatServiceUtil.getMobilePreferences(cliqUser, false)
                        }
                    }
                } catch (e: Exception) {
                    Log.e(
                        "ZohoCliq", Log.getStackTraceString(e)
                    )
                }
            }

            // If no token is obtained, nothing is sent and nothing is retried.
            override fun onError() {}
        })
    }
}
