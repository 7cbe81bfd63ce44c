/*
 * Chat subtype typed as ENTITYCHAT, holding an entityId that may be null.
 */
package com.zoho.cliq.chatclient.data

import com.zoho.messenger.api.BaseChatAPI

class EntityChat(chatId: String, val entityId:String?, title: String, pCount:Int) : Chat( chatId,title, BaseChatAPI.handlerType.ENTITYCHAT.getNumericType(), pCount) {
}
