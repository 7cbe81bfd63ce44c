/*
 * For each chat with failed messages, this shows a failure notification for the message with the
 * latest server time and then acknowledges it.
 */
package com.zoho.cliq.chatclient.repository

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.database.entities.MessageEntity
import com.zoho.cliq.chatclient.utils.NotificationUtil

fun ChatRepository.handleTimeLimitCrossedFailedMessages(chatIdToFailedMessagesMap: Map<String, List<MessageEntity>>) {
    // Sorting by serverTime and taking the last entry picks the newest message; times 5, 9 and 7
    // pick 9.
    chatIdToFailedMessagesMap.keys.forEach { chatId ->
        val lastMsg = chatIdToFailedMessagesMap[chatId]?.sortedBy { it.serverTime }?.last()
        lastMsg?.let {
            NotificationUtil.showFailureNotification(
                cliqUser,
                CliqSdk.appContext,
                it.chatId,
                it.zUId,
                it.message,
                it.msgId,
                it.type
            )
        }
        // This still runs when lastMsg is null, and then sends the string "null" as the chat id
        // and time.
        acknowledgeFailureNotification(
            chatId = lastMsg?.chatId ?: "null",
            sTime = lastMsg?.serverTime.toString(),
            msgId = lastMsg?.msgId.orEmpty()
        )
    }
}
