/*
 * Converts a supported search result into the row saved as a recent chat, stamping the current
 * time as its last access. Each subtype supplies its own id field, a numeric handler type and a
 * title. The pair of type CHAT and isOneToOneChat decides the readback in
 * RecentChatSearchRoomToDomainEntity.kt: true rebuilds a user, false rebuilds a common chat.
 * Subtypes outside the handled set throw instead of producing a row.
 */
package com.zoho.cliq.chatclient.search.data.mappers

import com.zoho.cliq.chatclient.bots.domain.entities.BotSearch
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelSearch
import com.zoho.cliq.chatclient.chats.domain.entities.BotChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.ChannelChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.CommonChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.DmChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.EntityChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.ThreadChatSearch
import com.zoho.cliq.chatclient.contacts.domain.entities.UserSearch
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.RecentChatSearchEntity
import com.zoho.cliq.chatclient.search.domain.entities.BaseSearch
import com.zoho.messenger.api.BaseChatAPI.handlerType

/**
 * Each call reads System.currentTimeMillis() itself, so converting the same result twice gives
 * rows that differ only in lastAccessedTime.
 */
fun BaseSearch.toRecentChatEntity(): RecentChatSearchEntity {
    // UserSearch and DmChatSearch both store zuid as CHAT with isOneToOneChat true, while
    // CommonChatSearch stores chatId as CHAT with false. Reading these rows back gives
    // RecentChat.User for the first two and RecentChat.CommonChat for the last. A BotSearch with a
    // null name gets an empty title, and channel results of either kind are keyed by ocId.
    return when (this) {
        is UserSearch -> RecentChatSearchEntity(
            id = zuid,
            type = handlerType.CHAT.numericType,
            title = dName,
            isOneToOneChat = true,
            lastAccessedTime = System.currentTimeMillis()
        )

        is ChannelSearch -> RecentChatSearchEntity(
            id = ocId,
            type = handlerType.CHANNEL.numericType,
            title = name,
            isOneToOneChat = false,
            lastAccessedTime = System.currentTimeMillis()
        )

        is BotSearch -> RecentChatSearchEntity(
            id = id,
            type = handlerType.BOT.numericType,
            title = name ?: "",
            isOneToOneChat = false,
            lastAccessedTime = System.currentTimeMillis()
        )

        is ChannelChatSearch -> RecentChatSearchEntity(
            id = ocId,
            type = handlerType.CHANNEL.numericType,
            title = name,
            isOneToOneChat = false,
            lastAccessedTime = System.currentTimeMillis()
        )

        is BotChatSearch -> RecentChatSearchEntity(
            id = botId!!,
            type = handlerType.BOT.numericType,
            title = title,
            isOneToOneChat = false,
            lastAccessedTime = System.currentTimeMillis()
        )

        is DmChatSearch -> RecentChatSearchEntity(
            id = zuid,
            type = handlerType.CHAT.numericType,
            title = dName,
            isOneToOneChat = true,
            lastAccessedTime = System.currentTimeMillis()
        )

        is ThreadChatSearch -> RecentChatSearchEntity(
            id = chatId,
            type = handlerType.THREADCHAT.numericType,
            title = title,
            isOneToOneChat = false,
            lastAccessedTime = System.currentTimeMillis()
        )

        is EntityChatSearch -> RecentChatSearchEntity(
            id = chatId,
            type = handlerType.ENTITYCHAT.numericType,
            title = title,
            isOneToOneChat = false,
            lastAccessedTime = System.currentTimeMillis()
        )

        is CommonChatSearch -> RecentChatSearchEntity(
            id = chatId,
            type = handlerType.CHAT.numericType,
            title = title,
            isOneToOneChat = false,
            lastAccessedTime = System.currentTimeMillis()
        )

        else -> {
            // Only the nine subtypes above are accepted, so callers must filter other results
            // first. The message names the runtime class that was rejected.
            throw IllegalArgumentException("Unsupported baseSearchType ${this::class.java.name}")
        }
    }
}
