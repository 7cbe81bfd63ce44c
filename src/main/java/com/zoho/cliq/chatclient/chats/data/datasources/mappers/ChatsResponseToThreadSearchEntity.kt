/*
 * Turns a chats API response into thread search results, keeping only followed threads that have a
 * thread message id, chat id and parent chat id. The channels map, keyed by chat id, is used only
 * to look up each parent's channel type.
 */
package com.zoho.cliq.chatclient.chats.data.datasources.mappers

import com.zoho.cliq.chatclient.channel.domain.entities.ChannelTypes
import com.zoho.cliq.chatclient.chats.data.datasources.remote.responses.ChatsApiResponse
import com.zoho.cliq.chatclient.chats.domain.entities.ThreadChatSearch
import com.zoho.cliq.chatclient.database.entities.ChannelEntity

fun ChatsApiResponse.toThreadChatSearch(channels:Map<String,ChannelEntity>):List<ThreadChatSearch>{

    val threads = mutableListOf<ThreadChatSearch>()

    // A null data or chats list yields an empty result, and null entries are dropped.
    data?.chats?.filterNotNull()?.forEach { chat ->

        val threadMessageId = chat.threadMessageId
        val parentChatId = chat.parentChatId

        // skip thread if invalid
        if(threadMessageId.isNullOrEmpty() || chat.isFollower != true) return@forEach
        if(chat.chatid.isNullOrEmpty() || parentChatId.isNullOrEmpty()) return@forEach

        // A parent missing from channels falls back to the private channel type, a missing lmtime
        // or pcount becomes 0, and isClosed is true only when threadState equals "closed".
        val thread = ThreadChatSearch(
            chatId = chat.chatid ?: "",
            parentTitle = chat.parentChatTitle ?: "",
            title = chat.title ?: "",
            lmInfo = chat.lastmsginfo,
            lmTime = chat.lmtime ?: 0,
            followersCount = chat.pcount ?: 0,

            isClosed = chat.threadState == "closed",
            isFollower = chat.isFollower,
            parentChannelType = channels[parentChatId]?.type?:ChannelTypes.PRIVATE_CHANNEL.channelType,

        )

        threads.add(thread)
    }

    return threads
}
