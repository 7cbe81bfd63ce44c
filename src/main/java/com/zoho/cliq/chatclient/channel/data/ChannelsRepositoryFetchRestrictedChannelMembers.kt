/*
 * Handles the result of a task that fetches a channel's allowed users and reports it to a
 * GuestUserInviteCallback. On completion it parses the data map of the body. Each allowed user is
 * stored as an invited member of chatId, but only when ctype is the external channel type; other
 * types just report success. Both a failed request and any exception while parsing end in
 * onGuestUsersFetchFailed.
 */
package com.zoho.cliq.chatclient.channel.data

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelTypes
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable

class ChannelsRepositoryFetchRestrictedChannelMembers(
    val ctype: Int,
    val chatId: String,
    val guestUserInviteCallback: ChannelsRepository.GuestUserInviteCallback,
) : CliqTask.Listener() {

    override fun initiated() {
    }

    override fun failed(cliqUser: CliqUser, response: CliqResponse) {
        guestUserInviteCallback.onGuestUsersFetchFailed(Exception("Failed to fetch channel members"))
    }

    override fun completed(cliqUser: CliqUser, response: CliqResponse) {
        try {
            val obj = HttpDataWraper.getObject(response.data as String?)
            // A missing data map or a missing allowedusers key is not treated as an error, so
            // success is still reported.
            val dataMap = (obj as Hashtable<*, *>)["data"] as Hashtable<*, *>?
            if (dataMap != null && dataMap.containsKey("allowedusers")) {
                val allowedusers = dataMap["allowedusers"] as ArrayList<*>
                allowedusers.forEach { user ->
                    val contact = user as Hashtable<*, *>
                    if(ctype == ChannelTypes.EXTERNAL_CHANNEL.channelType){
                        ChannelServiceUtil.insertInvitedChannelMembers(cliqUser, contact, chatId)
                    }
                }
            }
            guestUserInviteCallback.onGuestUsersFetchSuccess()
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            guestUserInviteCallback.onGuestUsersFetchFailed(e)
        }
    }
}
