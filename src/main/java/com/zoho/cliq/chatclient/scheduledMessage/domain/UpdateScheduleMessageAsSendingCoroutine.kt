/*
 * Marks the scheduled message with this messageID as sending in the repository.
 */
package com.zoho.cliq.chatclient.scheduledMessage.domain

internal suspend fun updateScheduleMessageAsSendingCoroutine(messageID: String) {
    ScheduleMessageDataHelper.scheduledMessageRepository.updateScheduleMessageSending(messageID)
}
