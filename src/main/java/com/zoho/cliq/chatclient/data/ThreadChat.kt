/*
 * Chat subtype typed as THREADCHAT; followers fills the base pCount, and parentChatId is required
 * while the parent title and uid may be null.
 */
package com.zoho.cliq.chatclient.data

import com.zoho.messenger.api.BaseChatAPI

class ThreadChat(chatId: String, title: String, val parentTitle:String?, val parentMsgUid:String?, val parentChatId: String, val followers:Int) : Chat( chatId,title, BaseChatAPI.handlerType.THREADCHAT.getNumericType(), followers) {
}
