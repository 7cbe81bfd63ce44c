/*
 * Resends each recently failed message in its own coroutine launched in the receiver scope.
 */
package com.zoho.cliq.chatclient.repository

import com.zoho.cliq.chatclient.database.entities.MessageEntity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.handleFailedMessages(repository: ChatRepository, recentlyFailedMessages: List<MessageEntity>) {
    recentlyFailedMessages.forEach {
        // Separate launches let the resends run concurrently, so a slow one does not delay the
        // others.
        launch {
            repository.resendMessage(it)
        }
    }
}
