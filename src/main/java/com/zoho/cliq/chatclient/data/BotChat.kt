/*
 * Chat subtype whose chat type is fixed to the BOT numeric type, with subscribers passed on as the
 * base pCount.
 */
package com.zoho.cliq.chatclient.data

import com.zoho.messenger.api.BaseChatAPI

class BotChat(chatId: String, title: String, val botId:String, val botPhotoId:String, val subscribers: Int) : Chat(chatId, title, BaseChatAPI.handlerType.BOT.getNumericType(), subscribers) {



}
