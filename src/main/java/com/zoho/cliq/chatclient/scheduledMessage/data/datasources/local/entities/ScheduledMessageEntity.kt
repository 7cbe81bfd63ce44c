/*
 * Describes one row of the Room table schedule_messages: a scheduled chat message with its target
 * chat, creator, timing, status, sync flag and attachment upload data.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Two unique indexes mean a row whose id or messageID is already stored conflicts on insert, so
 * messageID identifies one scheduled message just as the primary key does.
 */
@Entity(
    tableName = "schedule_messages", indices = [
        Index(name = "schedule_id_index", value = ["id"], unique = true),
        Index(name = "schedule_message_id_index", value = ["messageID"], unique = true)
    ]
)
data class ScheduledMessageEntity(
    @PrimaryKey
    val id: String? = null,
    val messageID: String,
    val messageStatus: Int,
    val chatID: String,
    val chatType: Int? = null,
    val creatorZuid: String,
    val messageType: Int? = null,
    val message: String? = null,
    val profileImageUrl: String? = null,
    val messageString: String? = null,
    val scheduledTime: Long?= null,
    val chatDetails: String? = null,
    val createdTime: Long? = null,
    val timeZone: String? = null,
    val scheduleStatus: String? = null,
    val sync: Boolean = false,
    val attachmentFilePath: String? = null,
    val uploadConfig: String? = null,
)
