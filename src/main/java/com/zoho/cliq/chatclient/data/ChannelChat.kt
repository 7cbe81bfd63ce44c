/*
 * Chat subtype whose chat type is fixed to the CHANNEL numeric type.
 */
package com.zoho.cliq.chatclient.data

import com.zoho.cliq.chatclient.channel.Channel
import com.zoho.messenger.api.BaseChatAPI

/**
 * title overrides the open base property and is also handed to the base constructor;
 * channelPhotoId and channelConfigurations may be null.
 */
class ChannelChat(chatId: String, override val title:String, val channelId: String, val channelPhotoId:String?, val channelType: Int, val channelConfigurations: Channel?, pCount:Int): Chat(chatId, title, BaseChatAPI.handlerType.CHANNEL.getNumericType(), pCount){
}
