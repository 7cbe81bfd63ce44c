/*
 * Marks the user's network as registered for push and starts ins id registration; unregistering
 * only clears that marker.
 */
package com.zoho.cliq.chatclient.gcm

import androidx.core.content.edit
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.NetworkUtil
import com.zoho.cliq.chatclient.utils.NotificationUtil

object SdkGCMHandler {

    fun registerForPush(cliqUser: CliqUser, insId: String) {
        // The notification channel is created before the flag is set and registration starts.
        NotificationUtil.createNotificationChannel(cliqUser)
        val preferences = CommonUtil.getMySharedPreference(NetworkUtil.getNetworkParentZuid(cliqUser.zuid))
        preferences.edit {
            putBoolean("new_pns_register", true)
        }
        GCMUtil.checkAndRegisterInsId(cliqUser, insId)
    }
    /**
     * Only removes the registration flag; the notification channel and the stored ins id are left
     * as they are.
     */
    fun unRegiserForPush(cliqUser: CliqUser){
        val preferences = CommonUtil.getMySharedPreference(NetworkUtil.getNetworkParentZuid(cliqUser.zuid))
        preferences.edit {
            remove("new_pns_register")
        }
    }
}
