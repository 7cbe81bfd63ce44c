/*
 * Plain value holding what is needed to schedule a GIF message in a chat; messageType defaults to
 * the text type's value and the schedule fields start null.
 */
package com.zoho.cliq.chatclient.scheduledMessage.domain

import com.zoho.cliq.chatclient.message.domain.Message

data class CreateGifScheduleMessage(
    val id: String,
    val chatID: String,
    val messageType: Int = Message.Type.TEXT.value,
    val gifUrl: String,
    val scheduleTime: Long? = null,
    val scheduleStatus: String? = null,
    val scheduledTimeZone: String? = null,
    val meta: Map<*, *>?
)
