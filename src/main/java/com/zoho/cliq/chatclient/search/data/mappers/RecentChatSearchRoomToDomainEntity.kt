/*
 * Rebuilds a RecentChat from a stored recent-chat row, choosing the variant from the numeric
 * handler type and, for CHAT, from isOneToOneChat. The row supplies the id and stored title. The
 * optional maps, each keyed by that id, add current details such as resolved names, chat ids,
 * channel data, bot photos and entity ids. A missing map or entry falls back to the stored title
 * or to null. It reverses toRecentChatEntity, which writes these rows.
 */
package com.zoho.cliq.chatclient.search.data.mappers

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.bots.data.datasources.local.entities.BotPhotoDetailsEntity
import com.zoho.cliq.chatclient.bots.data.mappers.getBotPhotoUrl
import com.zoho.cliq.chatclient.channel.data.datasources.local.entities.ChannelPhotoDetailsEntity
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelTypes
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ContactsBasicEntity
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserNameConfig
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.getFinalResolvedDName
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.RecentChatSearchEntity
import com.zoho.cliq.chatclient.search.domain.entities.RecentChat
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.messenger.api.BaseChatAPI.handlerType

fun RecentChatSearchEntity.toDomainEntity(
    cliqUser: CliqUser,
    userIdToChatIdMap: Map<String, String>?,
    userNameConfig: UserNameConfig,
    userIdToBasicDetailsMap: Map<String, ContactsBasicEntity>?,
    channelIdToChannelEntitiesMap: Map<String, ChannelPhotoDetailsEntity>?,
    botIdToPhotoDetailsMap: Map<String, BotPhotoDetailsEntity>?,
    chatIdToEntityIdMap: Map<String, String>?
) = when (type) {
    handlerType.CHAT.numericType -> {
        // Only a CHAT row flagged one-to-one is treated as a user; CHAT rows without the flag
        // become CommonChat with cType CHAT.
        if (isOneToOneChat) {
            RecentChat.User(
                dName = userIdToBasicDetailsMap?.get(id)?.let { contact ->
                    contact.run {
                        // The name is resolved from the contact's WMS and Cliq name fields plus
                        // nickname, with the stored title passed as sourceName. When no contact is
                        // found, the stored title is used directly. chatId is null when the user
                        // has no entry in userIdToChatIdMap.
                        userNameConfig.getFinalResolvedDName(
                            wmsFirstName = firstNameFromWms,
                            wmsLastName = lastNameFromWms,
                            wmsDName = displayNameFromWms,
                            cliqFirstName = firstName,
                            cliqLastName = lastName,
                            cliqFullName = fullName,
                            cliqDName = dName,
                            nickName = nickName,
                            sourceName = title
                        )
                    }
                } ?: title,
                chatId = userIdToChatIdMap?.get(id),
                userId = id
            )
        } else {
            RecentChat.CommonChat(
                chatId = id,
                title = title,
                cType = type
            )
        }
    }

    handlerType.CHANNEL.numericType -> {
        // The channel row is looked up by ocId, which is what toRecentChatEntity stores as the id
        // for channels.
        val channel = channelIdToChannelEntitiesMap?.get(id)
        val channelName = channel?.run {
            // Example: name "Design", scName "Ops" and scIdCount 1 give "Design : @Ops". A count
            // of 2 or more, or an empty scName, shows the plain name instead.
            val isScNameShown = (!scName.isNullOrEmpty() && (ZCUtil.getInteger(scIdCount ?: 0) < 2))
            val name = if (isScNameShown) "$name : @$scName"
            else {
                // "&amp;" is unescaped only here; suffixed names and the title used when the
                // channel is absent keep it.
                name?.replace("&amp;", "&") ?: title.replace("&amp;", "&")
            }
            // The whole block yields null when the channel is not in the map, so the stored title
            // is used unchanged.
            name
        } ?: title
        // For an unknown channel, chatId and photoId are null and the type defaults to the
        // private-channel type.
        RecentChat.Channel(
            title = channelName,
            ocId = id,
            chatId = channel?.chatId,
            channelType = channel?.type ?: ChannelTypes.PRIVATE_CHANNEL.channelType,
            photoId = channel?.photoId
        )
    }

    handlerType.BOT.numericType -> {
        // The photo URL is still built when the bot is missing from the map, using type 0 and null
        // photoId and storeAppId. chatId and storeAppId are then null as well.
        RecentChat.Bot(
            title = title,
            botId = id,
            chatId = botIdToPhotoDetailsMap?.get(id)?.chatId,
            botPhotoUrl = getBotPhotoUrl(
                cliqUser,
                botIdToPhotoDetailsMap?.get(id)?.type ?: 0,
                botIdToPhotoDetailsMap?.get(id)?.photoId,
                botIdToPhotoDetailsMap?.get(id)?.storeAppId
            ),
            storeAppId = botIdToPhotoDetailsMap?.get(id)?.storeAppId
        )
    }

    handlerType.THREADCHAT.numericType -> {
        // Title and the stored id are passed by position, in that order.
        RecentChat.Thread(title, id)
    }

    handlerType.ENTITYCHAT.numericType-> {
        // entityId is null when the chat id has no entry in chatIdToEntityIdMap.
        RecentChat.EntityChat(
            chatId = id,
            title = title,
            entityId = chatIdToEntityIdMap?.get(id)
        )
    }

    else -> {
        // Any other type, including ones toRecentChatEntity never writes, becomes CommonChat and
        // keeps the raw number in cType.
        RecentChat.CommonChat(
            chatId = id,
            title = title,
            cType = type
        )
    }
}
