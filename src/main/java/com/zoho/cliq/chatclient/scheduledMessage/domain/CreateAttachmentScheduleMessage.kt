/*
 * Holds what is needed to schedule a message with a file attachment: chat and message type, file
 * path, upload configuration, and optional caption, schedule, reply and metadata values.
 */
package com.zoho.cliq.chatclient.scheduledMessage.domain

data class CreateAttachmentScheduleMessage(
    val id: String,
    val chatID: String,
    val chatType: Int?,
    val messageType: Int,
    val caption: String?,
    val scheduleTime: Long? = null,
    val scheduleStatus: String? = null,
    val scheduledTimeZone: String? = null,
    val meta: Map<*, *>? = null,
    val filePath : String,
    val replyMeta: HashMap<Any, Any>? = null,
    val postInParent: Boolean = false,
    val uploadConfig : String?
)
