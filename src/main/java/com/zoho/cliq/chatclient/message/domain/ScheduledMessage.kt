/*
 * Models a message set to be sent at a later time, built on the base Message.
 */
package com.zoho.cliq.chatclient.message.domain

import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.ChatType
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.MessageStatus

import java.util.Hashtable

/**
 * createdTime is passed on as the base time and isRead is always false; the schedule fields,
 * messageObject and attachmentFilePath play no part in the inherited equals and hashCode.
 */
open class ScheduledMessage(
    messageID: String?,
    messageType: Type,
    chatType: ChatType?,
    meta: Hashtable<*, *>?,
    dName: String?,
    sender: Sender,
    createdTime: Long?,
    status: MessageStatus,
    textMessage: String?,
    chatID: String,
    chatDetails: ChatDetails?,
    open val scheduleMessageID: String?,
    open val scheduledTime: Long?,
    open val timeZone: String?,
    open val scheduledStatus: String?,
    val messageObject: Any?,
    val attachmentFilePath: String?
) : Message(
    messageID = messageID,
    messageType = messageType,
    chatType = chatType,
    meta = meta,
    dName = dName,
    time = createdTime,
    sender = sender,
    status = status,
    isRead = false,
    textMessage = textMessage,
    chatID = chatID,
    chatDetails = chatDetails
)
