/*
 * Marks every given message as failed in its chat, using one ChatServiceUtil call per message.
 */
package com.zoho.cliq.chatclient.repository

import com.zoho.cliq.chatclient.database.entities.MessageEntity
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil

fun ChatRepository.markTimeLimitCrossedMessagesAsFailure(failedMessages: MutableList<MessageEntity>) {

    failedMessages.forEach {
        // The same fixed flag arguments are passed for each message.
        ChatServiceUtil.makeMsgAsFailure(cliqUser, it.chatId, it.msgId, true,false,"")
    }
}
