/*
 * Builds a GIF scheduled message record and inserts it through the shared repository.
 */
package com.zoho.cliq.chatclient.scheduledMessage.domain

suspend fun insertGifScheduleMessage(
    messageID: String,
    chatID: String,
    gifUrl: String,
    scheduleTime: Long?,
    scheduleStatus: String?,
    scheduledTimezone: String?,
    meta: Map<*, *>?
){
    // The third constructor argument is passed as a fixed 0.
    val data = CreateGifScheduleMessage(messageID, chatID, 0, gifUrl, scheduleTime, scheduleStatus, scheduledTimezone, meta)
    ScheduleMessageDataHelper.scheduledMessageRepository.insertScheduledGifScheduledMessage(data)
}
