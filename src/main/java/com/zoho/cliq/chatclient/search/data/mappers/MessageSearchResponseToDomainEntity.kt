/*
 * Turns a message-search response into MessageSearch items, filling in titles and sender names
 * from lookup maps supplied by the caller. Each message is mapped inside its own try block. A
 * NullPointerException there, for example from a missing sender or msguid, is logged, that message
 * is dropped, and the loop moves on to the next. Results keep the response order.
 */
package com.zoho.cliq.chatclient.search.data.mappers

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.ktx.capitalizeFirstLetter
import com.zoho.cliq.chatclient.search.data.datasources.remote.responses.MessageSearchResponse
import com.zoho.cliq.chatclient.search.domain.entities.MessageSearch
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil

/**
 * Either map may be null. A null map or a missing key falls back to the values in the response.
 */
fun MessageSearchResponse.toDomainEntity(
    cliqUser: CliqUser,
    botIdToNameMapping: Map<String, String>?,
    teamChannelChatIdToTeamNameMap: Map<String, String>?
): List<MessageSearch> {
    val messageSearches = mutableListOf<MessageSearch>()
    // A null data or messages field yields an empty list.
    this.data?.messages?.forEach { message ->
        try {
            // Example: chid "C1" mapped to "Sales" with ctitle "General" gives "General : @Sales".
            // An empty or unmapped team name leaves ctitle as it is.
            val teamChatName = if (message.chid.isNullOrEmpty()) null
            else teamChannelChatIdToTeamNameMap?.get(message.chid)
            val ctitle =
                if (teamChatName.isNullOrEmpty()) message.ctitle
                else "${message.ctitle} : @$teamChatName"

            val channelType = ZCUtil.getInteger(message.channeltype)
            val sender = message.sender!!
            // Sender name precedence is a non-empty name from botIdToNameMapping, then, for ids
            // starting with "b-", the system bot's uniqueName with its first letter capitalized,
            // then sendername, then an empty string.
            val senderName = botIdToNameMapping?.get(sender)?.takeIf { it.isNotEmpty() }
                ?: if (sender.startsWith("b-")) {
                    ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.getSystemBotById(sender)?.uniqueName?.capitalizeFirstLetter()
                        ?: message.sendername ?: ""
                } else message.sendername ?: ""

            // The parent title is null when the response has none. Otherwise it gets the same team
            // suffix, looked up by parentChatId instead of chid.
            val title = if (message.parentChatTitle.isNullOrEmpty()) {
                null
            } else {
                val teamName = teamChannelChatIdToTeamNameMap?.get(message.parentChatId)
                if (teamName.isNullOrEmpty()) message.parentChatTitle
                else "${message.parentChatTitle} : @$teamName"
            }

            messageSearches.add(
                MessageSearch(
                    title = ctitle,
                    sender = sender,
                    dName = senderName,
                    msgUId = message.msguid!!,
                    msg = message.message ?: "",
                    fName = message.fName,
                    fComment = message.fComment,
                    contentType = message.contentType,
                    chatId = message.chid,
                    sharing = message.sharingInfo,
                    time = ZCUtil.getLong(message.time),
                    chatType = ZCUtil.getInteger(message.ctype, 1),
                    parentChatTitle = title,
                    channelType = ZCUtil.getInteger(message.channeltype),
                    channelId = ChannelServiceUtil.getChannelId(message.channeluid, channelType)
                )
            )
        } catch (e: NullPointerException) {
            // Only NullPointerException is caught here, so any other exception ends the whole
            // mapping.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
    return messageSearches
}
