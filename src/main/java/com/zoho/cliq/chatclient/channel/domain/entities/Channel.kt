/*
 * Holds one channel's display, membership and ranking data. Every field is fixed except
 * channelIcon, matchScore, lmTime and creator, which can be reassigned later. getSCName maps ctype
 * to the channel's scope label, reading most labels from string resources through the given
 * Context.
 */
package com.zoho.cliq.chatclient.channel.domain.entities

import android.content.Context
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.NetworkUtil

data class Channel(
    val sclist: String?,
    val title: String,
    val scname: String?,
    val ctype: Int,
    val description: String?,
    val photoId: String?,
    val ocId: String,
    val scName: String?,
    val chatId: String,
    val channelOrgId: String?,
    val participantsCount: Int,
    val status: Int,
    val scIDCount: Int,
    val openType: Int,
    val formattedTitle: String,
    var channelIcon : List<Int>?,
    var matchScore : Double?,
    var lmTime : Long?,
    var creator : String?,
    val defaultChannelForMe: Boolean
){

    fun getSCName(cliqUser: CliqUser, context: Context) : String? {
        // ctype 2 returns the lowercase scname field, not scName; any ctype outside 1 to 4 returns
        // null.
        return when(ctype){
            2 -> scname
            1 -> if(NetworkUtil.isNetworkUserId(cliqUser.zuid)) context.getString(R.string.chat_network) else context.getString(R.string.chat_channel_org_name)
            3 -> context.getString(R.string.chat_channel_personal_name)
            4 -> context.getString(R.string.chat_channel_external_name)
            else -> null
        }
    }
}
