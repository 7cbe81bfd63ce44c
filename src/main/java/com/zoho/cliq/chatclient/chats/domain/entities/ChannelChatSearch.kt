/*
 * Search result entry for a channel. It passes its name to ChatSearch as the title and fixes cType
 * to the channel handler's numeric type, while keeping description, ocId, photo and channelType
 * itself.
 */
package com.zoho.cliq.chatclient.chats.domain.entities

import androidx.compose.runtime.Stable
import com.zoho.messenger.api.BaseChatAPI

@Stable
data class ChannelChatSearch(
    val name:String,
    val description:String?,
    override val chatId: String,
    override val lmTime: Long,
    override val pCount: Int,
    override val isCustomGroup: Boolean,
    override val lmInfo: String?,

    val ocId:String,
    val photoId: String?,
    val channelType:Int
) : ChatSearch(
    name,chatId,BaseChatAPI.handlerType.CHANNEL.numericType,lmTime,pCount,isCustomGroup,lmInfo
)
