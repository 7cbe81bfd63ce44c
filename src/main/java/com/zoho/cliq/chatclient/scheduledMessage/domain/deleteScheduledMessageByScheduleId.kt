/*
 * Deletes a scheduled message by its message ID through the shared repository.
 */
package com.zoho.cliq.chatclient.scheduledMessage.domain

fun deleteScheduledMessageByScheduleId(messageID: String){
    ScheduleMessageDataHelper.scheduledMessageRepository.deleteScheduledMessageByMessageID(messageID)
}
