/*
 * Marks the scheduled message with this messageID as failed in the repository.
 */
package com.zoho.cliq.chatclient.scheduledMessage.domain

internal suspend fun updateScheduleAttachmentFailureCoroutine(messageID: String) {
    ScheduleMessageDataHelper.scheduledMessageRepository.updateScheduleMessageFailure(messageID)
}
