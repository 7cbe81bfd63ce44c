/*
 * Resends the messages in order, each one waiting for the previous resendMessage call to return.
 */
package com.zoho.cliq.chatclient.repository

import com.zoho.cliq.chatclient.database.entities.MessageEntity

suspend fun ChatRepository.resendAllFailedMessages(messages: List<MessageEntity>){
    messages.forEach {
        resendMessage(it)
    }
}
