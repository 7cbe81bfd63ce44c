/*
 * Immutable value carrying a text message to schedule, with its chat, formatted text, optional
 * schedule time, status and time zone, and reply details.
 */
package com.zoho.cliq.chatclient.scheduledMessage.domain

import android.text.SpannableStringBuilder
import com.zoho.cliq.chatclient.message.domain.Message

/**
 * Text and chatType may be null, but postInParent has no default, so every caller must pass it.
 */
data class CreateTextScheduleMessage(
    val id: String,
    val chatID: String,
    val chatType: Int?,
    val messageType: Int = Message.Type.TEXT.value,
    val text: SpannableStringBuilder?,
    val scheduleTime: Long? = null,
    val scheduleStatus: String? = null,
    val scheduledTimeZone: String? = null,
    val replyTo: String? = null,
    val replyFrom: String? = null,
    val replyMeta: HashMap<String, Any>? = null,
    val postInParent : Boolean
)
