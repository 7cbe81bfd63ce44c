/*
 * Clears the user's stored contact sync markers and, when the network is available, starts a new
 * people data download.
 */
package com.zoho.cliq.chatclient.contacts.domain

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.chat.DownloadPeopleDataUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil

suspend fun ContactsDataHelper.resetWMSPresenceAndUsersSync(cliqUser: CliqUser){
    val prefs = CommonUtil.getMySharedPreference(cliqUser.zuid)
    // Throws if no preferences exist for this zuid.
    prefs!!.edit().apply {
        remove("contactchecksum")
        remove("isudDownloadCompleted")
        remove("udLastModifiedTime")
        remove("udsynctime")
        if (ChatServiceUtil.isNetworkAvailable()) {
            DownloadPeopleDataUtil.instance.startDownload(cliqUser, 0)
        }
        // Removals are committed only here, after startDownload has already been called.
        apply()
    }
}
