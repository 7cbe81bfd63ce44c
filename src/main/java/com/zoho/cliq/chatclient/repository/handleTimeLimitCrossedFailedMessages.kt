package com.zoho.cliq.chatclient.repository

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.database.entities.MessageEntity
import com.zoho.cliq.chatclient.utils.NotificationUtil

fun ChatRepository.handleTimeLimitCrossedFailedMessages(chatIdToFailedMessagesMap: Map<String, List<MessageEntity>>) {
    chatIdToFailedMessagesMap.keys.forEach { chatId ->
        val lastMsg = chatIdToFailedMessagesMap[chatId]?.sortedBy { it.serverTime }?.last()
        lastMsg?.let {
            NotificationUtil.showFailureNotification(
                cliqUser,
                appContext = CliqSdk.appContext,
                chatId = it.chatId,
                zuid = it.zuId,
                message = it.message,
                clientId = it.msgId,
                messageType = it.type
            )
        }
        // Runs even without a message, then sending the text "null" as chat id and time.
        acknowledgeFailureNotification(
            notifyChatId = lastMsg?.chatId ?: "null",
            notifyTime = lastMsg?.serverTime.toString(),
            notifyMsgId = lastMsg?.msgId.orEmpty()
        )
    }
}
