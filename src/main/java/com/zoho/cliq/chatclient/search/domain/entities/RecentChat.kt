/*
 * Models a recent chat entry as a closed set of kinds, where each subclass fills the shared title,
 * id and cType from its own fields.
 */
package com.zoho.cliq.chatclient.search.domain.entities

import com.zoho.messenger.api.BaseChatAPI

/**
 * Each subclass picks a different key as id, such as userId, botId, ocId or threadChatId, so id
 * can differ from a nullable chatId.
 */
sealed class RecentChat(
    val title: String,
    val id: String,
    val cType: Int
) {
    /**
     * The title comes from dName, and id is userId, not chatId.
     */
    class User(
        val dName: String,
        val chatId: String?,
        val userId: String
    ): RecentChat(
        title = dName,
        id = userId,
        cType = BaseChatAPI.handlerType.CHAT.numericType
    )

    class Bot(
        title: String,
        val botId: String,
        val chatId: String?,
        val botPhotoUrl: String,
        val storeAppId: String?
    ): RecentChat(
        title = title,
        id = botId,
        cType = BaseChatAPI.handlerType.BOT.numericType
    )

    class Channel(
        title: String,
        val ocId: String,
        val chatId: String?,
        val channelType: Int,
        val photoId: String?
    ): RecentChat(
        title = title,
        id = ocId,
        cType = BaseChatAPI.handlerType.CHANNEL.numericType
    )

    class Thread(
        title: String,
        val threadChatId: String,
    ): RecentChat(
        title = title,
        id = threadChatId,
        cType = BaseChatAPI.handlerType.THREADCHAT.numericType
    )

    /**
     * Here id is the non-null chatId, and entityId may be null.
     */
    class EntityChat(
        val chatId: String,
        title: String,
        val entityId: String?
    ): RecentChat(
        title = title,
        id = chatId,
        cType = BaseChatAPI.handlerType.ENTITYCHAT.numericType
    )

    /**
     * This is the only kind whose cType comes from the caller rather than a fixed handlerType
     * constant.
     */
    class CommonChat(
        val chatId: String,
        title: String,
        cType: Int
    ): RecentChat(
        title = title,
        id = chatId,
        cType = cType
    )
}
