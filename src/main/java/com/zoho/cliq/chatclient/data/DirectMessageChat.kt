/*
 * Chat subtype carrying a zuid, typed with the CHAT numeric type like GroupChat.
 */
package com.zoho.cliq.chatclient.data

import com.zoho.messenger.api.BaseChatAPI

class DirectMessageChat(chatId: String, title: String, val zuid:String,pCount:Int) : Chat(chatId, title, BaseChatAPI.handlerType.CHAT.getNumericType(), pCount) {
}
