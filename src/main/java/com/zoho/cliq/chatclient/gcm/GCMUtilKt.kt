/*
 * Registers the push notification version with the server for a user, raising it to version 2.
 * updateNotification returns at once when there is no internet. Otherwise it reads the stored
 * version on an IO coroutine. If that version is below 2, it finds the server key mapped to 2
 * through getPNSKeyStr and posts that key for the ins id. The stored version becomes 2 only after
 * a successful response, so a failed attempt runs again on the next call. Trace events are logged
 * only when level 4 logs are enabled, but exceptions are always logged.
 */
package com.zoho.cliq.chatclient.gcm

import android.util.Log
import androidx.core.content.edit
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.networkonboarding.OneShotResultNetworks
import com.zoho.cliq.chatclient.supportmain.MainRepository
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.NetworkStatus
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object GCMUtilKt {

    /**
     * Updates the push notification version registered for the given ins id
     * on the server
     */
    fun updateNotification(cliqUser: CliqUser, insId:String?){
        if (!NetworkStatus.isInternetAvailable()) return
        // The tracing flag is read once before launching, so the coroutine uses the value from the
        // time of the call.
        val clientSyncConfig = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration
        val isTrackEnabled = clientSyncConfig.isLevel4LogsEnabled
        CliqSdk.coroutineScope.launch(Dispatchers.IO) {
            // The version is stored under the user's own zuid, not under the network parent zuid
            // used for the ins id.
            val prefs = CommonUtil.getMySharedPreference(cliqUser.zuid)
            var pnsVersion = prefs.getInt("pns_notification_version", 0)
            if(isTrackEnabled)PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.PNS_VERSIONING_API, LogPurposes.START))
            if (pnsVersion < 2) {
                val newPnsVersion = 2
                val pnsKey = getPNSKeyStr(cliqUser, newPnsVersion)
                // A missing ins id or a missing key for version 2 skips the request; only the
                // lengths of the two values are traced, with 0 standing for null.
                if (insId != null && pnsKey != null) {
                    try {
                        val connectJSON = hashMapOf<String, Any>("notification_version" to pnsKey)
                        val result = MainRepository.updateNotification(cliqUser, insId, connectJSON)
                        // Only SuccessWithResponse counts as success; any other result leaves the
                        // stored version below 2.
                        if (result is OneShotResultNetworks.SuccessWithResponse<*>) {
                            prefs.edit {
                                this.putInt("pns_notification_version", newPnsVersion)
                            }
                        }
                        if(isTrackEnabled)PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.PNS_VERSIONING_API, LogPurposes.PART_1, LogPurposes.IS_SUCCESS)) { addStatus(result is OneShotResultNetworks.SuccessWithResponse<*>) }
                    } catch (cause: Exception) {
                        PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildExceptionLog(cause, LogPurposes.PNS_VERSIONING_API, LogPurposes.PART_2))
                        Log.e("ZohoCliq", Log.getStackTraceString(cause))
                    }
                } else {
                    if(isTrackEnabled){
                        PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.PNS_VERSIONING_API, LogPurposes.PART_3)) { addLength(length = insId?.length ?: 0) }
                        PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.PNS_VERSIONING_API, LogPurposes.PART_4)) { addLength(length = pnsKey?.length ?: 0) }
                    }
                }
            } else {
                if(isTrackEnabled)  PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.PNS_VERSIONING_API, LogPurposes.PART_5))
            }
        }
    }

    /**
     * Scans the configured version map and returns the string form of the first key whose value
     * equals the requested version. It returns null when the map is absent or nothing matches. For
     * example, the map {k: 2} with the version 2 gives "k".
     */
    internal fun getPNSKeyStr(cliqUser: CliqUser, newPNSVersion: Int): String? {
        val pns_version = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.serviceConfigs.pushNotificationVersion
        var key: String? = null
        if (pns_version != null) {
            val keys = pns_version.keys
            for (keyItem in keys) {
                val tempVersion = pns_version[keyItem]
                if (tempVersion == newPNSVersion) {
                    key = keyItem.toString()
                    break
                }
            }
        }
        return key
    }
}
