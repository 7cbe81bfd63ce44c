/*
 * Rebuilds a domain SearchData tag from a stored TagsEntity, reversing toRoomEntity. The entity's
 * runtime class narrows the choice, and its type field, compared with TagFilters typeValues, picks
 * the exact variant. Data that is not stored, such as bot photo URLs, channel type and photo, and
 * entity ids, comes from the optional lookup maps. A missing map or key gives null, or for channel
 * type a private-channel default. Unmatched type values fall back to RawText for text entities but
 * throw for from/to and time entities.
 */
package com.zoho.cliq.chatclient.search.data.mappers

import com.zoho.cliq.chatclient.channel.data.datasources.local.entities.ChannelPhotoDetailsEntity
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelTypes
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.CustomTimeBasedEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.FromToTagEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.HashTagEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.InEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.MonthTimeBasedEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.OptionTimeBasedEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.TagsEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.TextOnlyEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.TimeOptions
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.getLexicoGraphicalTimeOptions
import com.zoho.cliq.chatclient.search.domain.entities.SearchData
import com.zoho.cliq.chatclient.search.domain.entities.TagFilters
import com.zoho.messenger.api.BaseChatAPI.handlerType

/**
 * botsUserIdAndPhotoMap is keyed by user id and used for From/To tags. botsChatIdAndPhotoMap is
 * keyed by chat id and used for bot chats in In tags. The two channel and entity maps have no
 * default, so callers must pass them, but null is allowed.
 */
fun TagsEntity.toDomainEntity(
    botsUserIdAndPhotoMap :Map<String,String>? = null,
    botsChatIdAndPhotoMap :Map<String,String>? = null,
    channelChatIdVsChannelDetailMap :Map<String,ChannelPhotoDetailsEntity>?,
    entityChatIdVsUrlMap : Map<String,String>?
): SearchData {
    return when(this){
        is TextOnlyEntity ->{
            // The type is checked against the four file/link filter values in order, and the first
            // match wins.
            when(type){
                TagFilters.FileObject.typeValue -> {
                    SearchData.TagFilterData.FileObject(
                        searchValue = text
                    )
                }
                TagFilters.FileHas.typeValue -> {
                    SearchData.TagFilterData.FileHas(
                        searchValue = text
                    )
                }
                TagFilters.FileNameHas.typeValue -> {
                    SearchData.TagFilterData.FileNameHas(
                        searchValue = text
                    )
                }
                TagFilters.LinkHas.typeValue -> {
                    SearchData.TagFilterData.LinkHas(
                        searchValue = text
                    )
                }
                else -> {
                    // This is the fallback for every other type, including the -1 that
                    // toRoomEntity writes for RawText.
                    SearchData.RawText(searchValue = text)
                }
            }
        }
        is FromToTagEntity ->{
            // A missing map or an id with no entry leaves botPhotoUrl null.
            if(type == TagFilters.From.typeValue){
                SearchData.TagFilterData.From(
                    botPhotoUrl = botsUserIdAndPhotoMap?.get(this.id),
                    cType = cType,
                    id = id,
                    displayName = displayName
                )
            }else if (type == TagFilters.To.typeValue){
                SearchData.TagFilterData.To(
                    botPhotoUrl = botsUserIdAndPhotoMap?.get(this.id), cType = cType, id = id, displayName = displayName
                )
            }else{
                // error throws IllegalStateException for any type other than From or To.
                error("Invalid type")
            }
        }
        is HashTagEntity -> {
            SearchData.TagFilterData.HashTags(
                searchValue = name, tagId = id
            )
        }
        is InEntity ->{
            // chatType is tested against bot, channel, chat and entity-chat numeric types in that
            // order, and anything left becomes Common. Example: a CHAT row with an empty dmZuid
            // skips Dm and ends in Common.
            val chatDetails: SearchData.TagFilterData.In.ChatDetails = if(chatType == handlerType.BOT.getNumericType()){
                SearchData.TagFilterData.In.ChatDetails.Bot(
                    chatId = chatId,
                    cType = chatType,
                    title = title,
                    botPhotoUrl = botsChatIdAndPhotoMap?.get(chatId)
                )
            }else if (chatType == handlerType.CHANNEL.getNumericType()){
                // If the map is null or has no entry for chatId, channelType becomes
                // PRIVATE_CHANNEL's value and photoId becomes null.
                SearchData.TagFilterData.In.ChatDetails.Channel(
                    chatId = chatId,
                    cType = chatType,
                    title = title,
                    channelType = channelChatIdVsChannelDetailMap?.get(chatId)?.type?:ChannelTypes.PRIVATE_CHANNEL.channelType,
                    photoId = channelChatIdVsChannelDetailMap?.get(chatId)?.photoId
                )
            }else if ((chatType == handlerType.CHAT.getNumericType()) && !(dmZuid.isNullOrEmpty())){
                // The non-empty check in the condition above means dmZuid is non-null when this
                // runs.
                SearchData.TagFilterData.In.ChatDetails.Dm(
                    chatId = chatId,
                    cType = chatType,
                    title = title,
                    zuid = dmZuid!!
                )
            }else if ((chatType == handlerType.ENTITYCHAT.getNumericType())){
                // Entity takes no cType. entityId is looked up by chatId and is null when absent.
                SearchData.TagFilterData.In.ChatDetails.Entity(
                    chatId = chatId,
                    title = title,
                    entityId = entityChatIdVsUrlMap?.get(chatId)
                )
            }else{
                SearchData.TagFilterData.In.ChatDetails.Common(
                    chatId = chatId,
                    cType = chatType,
                    title = title
                )
            }
            SearchData.TagFilterData.In(chatDetails=chatDetails)
        }
        is CustomTimeBasedEntity -> {
            // The same After/Before/On dispatch appears for all three time entities; they differ
            // only in how the option is rebuilt. Any other type throws IllegalArgumentException
            // with an empty message.
            when(type){
                TagFilters.After.typeValue -> {
                    SearchData.TagFilterData.TimeBasedFilterData.After(
                        option = TimeOptions.DateStamp(date = date, dateFormat = dateFormat)
                    )
                }
                TagFilters.Before.typeValue -> {
                    SearchData.TagFilterData.TimeBasedFilterData.Before(
                        option = TimeOptions.DateStamp(date = date, dateFormat = dateFormat)
                    )
                }
                TagFilters.On.typeValue -> {
                    SearchData.TagFilterData.TimeBasedFilterData.On(
                        option = TimeOptions.DateStamp(date = date, dateFormat = dateFormat)
                    )
                }
                else -> {
                    throw  IllegalArgumentException("")
                }
            }
        }
        is MonthTimeBasedEntity -> {
            // A month entity is always rebuilt as a Month option, whatever the direction.
            when(type){
                TagFilters.After.typeValue -> {
                    SearchData.TagFilterData.TimeBasedFilterData.After(
                        option = TimeOptions.Month(month = month)
                    )
                }
                TagFilters.Before.typeValue -> {
                    SearchData.TagFilterData.TimeBasedFilterData.Before(
                        option = TimeOptions.Month(month = month)
                    )
                }
                TagFilters.On.typeValue -> {
                    SearchData.TagFilterData.TimeBasedFilterData.On(
                        option = TimeOptions.Month(month = month)
                    )
                }
                else -> {
                    throw  IllegalArgumentException("")
                }
            }
        }
        is OptionTimeBasedEntity -> {
            // The stored option string is turned back into a TimeOptions by
            // getLexicoGraphicalTimeOptions.
            when(type){
                TagFilters.After.typeValue -> {
                    SearchData.TagFilterData.TimeBasedFilterData.After(
                        option = getLexicoGraphicalTimeOptions(option)
                    )
                }
                TagFilters.Before.typeValue -> {
                    SearchData.TagFilterData.TimeBasedFilterData.Before(
                        option = getLexicoGraphicalTimeOptions(option)
                    )
                }
                TagFilters.On.typeValue -> {
                    SearchData.TagFilterData.TimeBasedFilterData.On(
                        option = getLexicoGraphicalTimeOptions(option)
                    )
                }
                else -> {
                    throw  IllegalArgumentException("")
                }
            }
        }
        else -> {
            // This catches TagsEntity subclasses with no branch above; the message includes the
            // entity's toString.
            throw IllegalArgumentException("Unsupported tagObject: $this")
        }
    }
}
