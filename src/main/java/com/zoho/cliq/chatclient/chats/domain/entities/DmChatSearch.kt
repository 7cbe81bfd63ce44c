/*
 * Holds a ChatSearch result of handler type CHAT, keeping contact details such as zuid, email and
 * department here.
 */
package com.zoho.cliq.chatclient.chats.domain.entities

import com.zoho.messenger.api.BaseChatAPI

/**
 * Passes a fixed 2 where EntityChatSearch passes pCount, and isCustomGroup false.
 */
data class DmChatSearch(val dName:String,
                        override val chatId: String,
                        override val lmTime:Long,
                        val zuid:String,
                        val sCode:Int,
                        val sType:Int,
                        val email:String?,
                        override val lmInfo:String?,
                        val designation: String?,
                        val department: String?,
                        val departmentAndDesignation: String?):ChatSearch(dName,chatId,BaseChatAPI.handlerType.CHAT.numericType,lmTime,2,
    isCustomGroup = false,
    lmInfo = lmInfo)
