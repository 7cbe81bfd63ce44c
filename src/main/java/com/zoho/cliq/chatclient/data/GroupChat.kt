/*
 * Open Chat subtype typed as CHAT, so others such as GuestChat can extend it.
 */
package com.zoho.cliq.chatclient.data

import com.zoho.messenger.api.BaseChatAPI

open class GroupChat(chatId: String, title: String, pCount:Int) : Chat(chatId, title, BaseChatAPI.handlerType.CHAT.getNumericType(), pCount) {
}
