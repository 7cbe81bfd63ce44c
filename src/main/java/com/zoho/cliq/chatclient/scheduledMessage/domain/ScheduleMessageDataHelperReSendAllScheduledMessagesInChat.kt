/*
 * Resends each failed scheduled message of one chat, fetching them from the shared repository and
 * handing every message's ID and type to reSendScheduledMessage under the given user.
 */
package com.zoho.cliq.chatclient.scheduledMessage.domain

import com.zoho.cliq.chatclient.api.CliqUser

suspend fun reSendAllScheduledMessagesInChat(
    chatID: String,
    cliqUser: CliqUser
) {
    ScheduleMessageDataHelper.scheduledMessageRepository.getAllFailedMessages(chatID)
        ?.takeIf { it.isNotEmpty() }
        ?.let { scheduledMessages ->
            scheduledMessages.forEach { message ->
                ScheduleMessageDataHelper.reSendScheduledMessage(
                    message.messageID,
                    message.messageType!!,
                    cliqUser
                )
            }
        }
}
