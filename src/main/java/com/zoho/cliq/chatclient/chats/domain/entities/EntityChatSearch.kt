/*
 * Holds a ChatSearch result of handler type ENTITYCHAT; cType is overridden but not passed on,
 * while the parent gets the rest, and entityId may be null.
 */
package com.zoho.cliq.chatclient.chats.domain.entities

import com.zoho.messenger.api.BaseChatAPI

data class EntityChatSearch(override val title:String,
                        val entityId: String?,
                        override val chatId: String,
                        override val lmTime:Long,
                        override val cType:Int,
                        override val pCount:Int,
                        override val isCustomGroup:Boolean,
                        override val lmInfo:String?):ChatSearch(title,chatId,BaseChatAPI.handlerType.ENTITYCHAT.numericType,lmTime,pCount,isCustomGroup,lmInfo)
