/*
 * Converts locally stored chat history search rows into domain search entities, picking a subtype
 * for each row by its cType. The list extension calls the single-row mapper for each row, gathers
 * the resulting entities, and collects presence data into a map. Only plain one-to-one chats
 * return presence; every other branch pairs its entity with null. Bot rows that lack a botId are
 * filled in from the client sync configuration's system bot entry for that chat.
 */
package com.zoho.cliq.chatclient.chathistory.data.mappers

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelTypes
import com.zoho.cliq.chatclient.chathistory.data.datasource.local.entities.ChatHistorySearchEntity
import com.zoho.cliq.chatclient.chats.domain.entities.BotChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.ChannelChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.ChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.CommonChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.DmChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.EntityChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.ThreadChatSearch
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserNameConfig
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.getFinalResolvedDName
import com.zoho.cliq.chatclient.contacts.data.mappers.toDomainEntity
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.chat.EntityChatUtil
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil
import com.zoho.messenger.api.BaseChatAPI

/**
 * Returns the converted entities in input order, plus presence keyed by zuid. A later row with the
 * same zuid replaces the earlier entry. Empty input gives an empty list and an empty map.
 */
internal fun List<ChatHistorySearchEntity>.toChatSearch(cliqUser : CliqUser,userNameConfig: UserNameConfig) : Pair<List<ChatSearch>,MutableMap<String,TemporaryUserPresence>>{
    val result = mutableListOf<ChatSearch>()
    val userPresenceMap = mutableMapOf<String,TemporaryUserPresence>()
    this.forEach {
        // Each row gets its own try. Any exception, including a null actPartSenderId or ocId
        // hitting !!, is logged, and only that row is left out of both results.
        try {
        val chatSearchEntity = it.toChatSearch(cliqUser,userNameConfig)
        result.add(chatSearchEntity.first)
        chatSearchEntity.second?.let { userPresenceEntity -> userPresenceMap[userPresenceEntity.zuid] = userPresenceEntity }
        }catch (e: Exception) {
            Log.e("ZohoCliq",Log.getStackTraceString(e))
        }
    }
    return Pair(result,userPresenceMap)
}

/**
 * The cType checks run in order: chat, bot, channel, thread chat, entity chat. Any other value
 * falls through to the generic CommonChatSearch at the end.
 */
internal fun ChatHistorySearchEntity.toChatSearch(cliqUser : CliqUser, userNameConfig: UserNameConfig) : Pair<ChatSearch,TemporaryUserPresence?> {
    if (this.cType == BaseChatAPI.handlerType.CHAT.numericType) {
        // Custom group chats share the CHAT type but map to CommonChatSearch with isCustomGroup
        // set to true and no presence.
        return if (this.isCustomGroup){
            Pair(CommonChatSearch(
                title =  this.title,
                chatId =  this.chatId,
                lmTime =  this.lmTime,
                cType =  this.cType,
                pCount =  this.pCount,
                isCustomGroup =  true,
                lmInfo = lMsgInfo
            ),null)
        }else{
            // The name is resolved from the one-to-one name fields per userNameConfig and falls
            // back to title when the result is empty. A missing sCode becomes -10, and a missing
            // sType becomes 1.
            Pair(DmChatSearch(
                dName = getFinalResolvedDName(userNameConfig,this.oneToOneNameDetails?.wmsFirstName,this.oneToOneNameDetails?.wmsLastName,
                    this.oneToOneNameDetails?.wmsDisplayName,this.oneToOneNameDetails?.firstName,this.oneToOneNameDetails?.lastName,
                    this.oneToOneNameDetails?.fullName,this.oneToOneNameDetails?.dName,this.oneToOneNameDetails?.nickName,this.title).toString().ifEmpty { return@ifEmpty this.title },
                chatId =  this.chatId,
                lmTime =  this.lmTime,
                zuid =  this.actPartSenderId!!,
                sCode = this.sCode ?: -10,
                sType =  this.sType ?: 1,
                email =  this.email,
                lmInfo = lMsgInfo,
                designation = this.designation,
                department = this.department,
                departmentAndDesignation = this.getDepartmentAndDesignation()
            ), this.userPresenceEntity?.toDomainEntity())
        }
    }
    else if (this.cType == BaseChatAPI.handlerType.BOT.numericType) {
        // A missing botId becomes "" and a missing botType becomes 0. These defaults, along with
        // the row's own photoId and botUrl, stay in place unless a matching system bot is found
        // below.
        var botId = this.botId ?: ""
        var photoId = this.botPhotoId
        var botType = this.botType ?: 0
        var photoUrl = this.botUrl

        if (this.botId.isNullOrEmpty()) {
            // The system bot is looked up by chatId. When it returns null, the row's stored bot
            // fields pass through unchanged.
            val systemBotDetail = cliqUser.let { it1 -> ClientSyncManager.getInstance(it1).clientSyncConfiguration }.getSystemBot(this.chatId)
            if ( systemBotDetail != null) {
                botId = systemBotDetail.id
                photoId = systemBotDetail.photoId
                botType = systemBotDetail.getBotType()
                // The image URL is built only for botType 0 when the resolved photoId is
                // non-empty. Otherwise the URL depends on botType: 1 and 2 get their own service
                // URLs, and anything else gets the generic bot URL.
                photoUrl = if (botType == 0 && !photoId.isNullOrEmpty()) {
                    val map = mutableMapOf<String, String>()
                    // STORE_APP_ID is added to the image URL parameters only when the row has a
                    // storeAppId. Otherwise the map stays empty.
                    this.storeAppId?.let { map.put("STORE_APP_ID", it) }
                    CliqImageUrls.get(4, photoId, map)
                } else {
                    if (botType == 1)
                        BotServiceUtil.getTazUrl(cliqUser)
                    else if (botType == 2) {
                        BotServiceUtil.getZProjectsBotUrl(cliqUser)
                    } else
                        BotServiceUtil.getBotUrl(cliqUser)
                }
            }
        }
        return Pair(BotChatSearch(
            name = this.title,
            botId = botId,
            photoId = photoId,
            botType = botType,
            botUrl = photoUrl,
            storeAppId = this.storeAppId,
            chatId = this.chatId,
            lmTime = this.lmTime,
            pCount = this.pCount,
            isCustomGroup = this.isCustomGroup,
            lmInfo = this.lMsgInfo
        ),null)
    }
    else if (this.cType == BaseChatAPI.handlerType.CHANNEL.numericType) {
        val channelType = this.channelType
        // A team name is kept only for a team channel with a non-empty teamName and a teamsCount
        // of exactly 1. Every other case yields null here.
        val chatName = if (channelType != null && channelType == ChannelTypes.TEAM_CHANNEL.channelType && !this.teamName.isNullOrEmpty() && this.teamsCount != null && this.teamsCount == 1) this.teamName else null
        // For example, title "design" with teamName "Ops" gives "design : @Ops". When no team name
        // is kept, the title is used alone.
        val finalChannelName = if (chatName.isNullOrEmpty()) this.title else this.title + " : @" + chatName
        // A null ocId throws at !!, and the list mapper then skips this row. A null channelType
        // defaults to a private channel.
        return Pair(ChannelChatSearch(
            name = finalChannelName,
            description = this.channelDescription,
            chatId = this.chatId,
            lmTime = this.lmTime,
            pCount = this.pCount,
            isCustomGroup = this.isCustomGroup,
            lmInfo = this.lMsgInfo,
            ocId = this.ocId!!,
            photoId = this.channelPhotoId,
            channelType = this.channelType ?: ChannelTypes.PRIVATE_CHANNEL.channelType
        ),null)
    }
    else if (this.cType == BaseChatAPI.handlerType.THREADCHAT.numericType){
        // For threads, pCount becomes followersCount. A missing parentTitle becomes "", missing
        // closed and follower flags become false, and a missing parent channel type becomes
        // private.
        return Pair(ThreadChatSearch(
            title = this.title,
            chatId = this.chatId,
            lmTime = this.lmTime,
            followersCount = this.pCount,
            lmInfo = this.lMsgInfo,
            parentTitle = this.parentTitle ?: "",
            isClosed = this.isThreadClosed ?: false,
            isFollower = this.isFollower ?: false,
            parentChannelType = this.parentChannelType ?: ChannelTypes.PRIVATE_CHANNEL.channelType
        ),null)
    }
    else if (this.cType == BaseChatAPI.handlerType.ENTITYCHAT.numericType){
        // The entityId is derived from the chatId through EntityChatUtil rather than read from the
        // row. isCustomGroup is always true here.
        return Pair(EntityChatSearch(
            title =  this.title,
            entityId = EntityChatUtil.fetchEntityIdFromChatId(cliqUser, this.chatId),
            chatId =  this.chatId,
            lmTime =  this.lmTime,
            cType = this.cType,
            pCount =  this.pCount,
            isCustomGroup =  true,
            lmInfo = this.lMsgInfo
        ),null)
    }
    else {
        // Fallback for any unrecognized cType. The original cType is kept on the entity, and
        // isCustomGroup is forced to true.
        return Pair(CommonChatSearch(
            title = this.title,
            chatId = this.chatId,
            lmTime = this.lmTime,
            cType = this.cType,
            pCount = this.pCount,
            isCustomGroup = true,
            lmInfo = this.lMsgInfo
        ),null)
    }
}
