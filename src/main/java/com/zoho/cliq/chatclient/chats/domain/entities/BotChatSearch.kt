/*
 * Search result entry for a bot chat. It passes its name to ChatSearch as the title and always
 * sets cType to the bot handler's numeric type.
 */
package com.zoho.cliq.chatclient.chats.domain.entities

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import com.zoho.messenger.api.BaseChatAPI

/**
 * Tells Compose to treat instances as stable; every property is a val, so any change needs a new
 * copy.
 */
@Immutable
@Stable
data class BotChatSearch(
    val name:String,
    val botId:String?,
    val photoId:String?,
    val botType:Int,
    val botUrl:String?,
    val storeAppId:String?,
    override val chatId: String,
    override val lmTime: Long,
    override val pCount: Int,
    override val isCustomGroup: Boolean,
    override val lmInfo: String?
) : ChatSearch(
    name,chatId,BaseChatAPI.handlerType.BOT.numericType,lmTime,pCount,isCustomGroup,lmInfo
)
