/*
 * Binds a ScheduledMessageEntity into an INSERT OR REPLACE over all eighteen scheduled_message
 * columns, using the same column list and bind order as ScheduledMessageInsertAdapter. The
 * difference is conflict handling. When the new row clashes with an existing row on a unique or
 * primary key, SQLite deletes the old row and inserts this one. Every column then takes the value
 * bound here, including those bound as null.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.ScheduledMessageEntity

class ScheduledMessageReplaceAdapter: EntityInsertAdapter<ScheduledMessageEntity>() {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `scheduled_message` (`id`,`message_id`,`message_status`,`chat_id`,`chat_type`,`creator_zuid`,`message_type`,`message`,`profile_image_url`,`message_string`,`scheduled_time`,`chat_details`,`created_time`,`time_zone`,`schedule_status`,`sync`,`file_path`,`upload_config`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: ScheduledMessageEntity) {
        // Each nullable field follows the same pattern: null binds SQL NULL, so a replace clears
        // that column rather than keeping its stored value.
        val _tmpId: String? = entity.id
        if (_tmpId == null) {
        statement.bindNull(1)
        } else {
        statement.bindText(1, _tmpId)
        }
        statement.bindText(2, entity.messageID)
        // messageStatus is non-null and is always bound as an integer, unlike chatType and
        // messageType, which may be NULL.
        statement.bindLong(3, entity.messageStatus.toLong())
        statement.bindText(4, entity.chatID)
        val _tmpChatType: Int? = entity.chatType
        if (_tmpChatType == null) {
        statement.bindNull(5)
        } else {
        statement.bindLong(5, _tmpChatType.toLong())
        }
        statement.bindText(6, entity.creatorZuid)
        val _tmpMessageType: Int? = entity.messageType
        if (_tmpMessageType == null) {
        statement.bindNull(7)
        } else {
        statement.bindLong(7, _tmpMessageType.toLong())
        }
        val _tmpMessage: String? = entity.message
        if (_tmpMessage == null) {
        statement.bindNull(8)
        } else {
        statement.bindText(8, _tmpMessage)
        }
        val _tmpProfileImageUrl: String? = entity.profileImageUrl
        if (_tmpProfileImageUrl == null) {
        statement.bindNull(9)
        } else {
        statement.bindText(9, _tmpProfileImageUrl)
        }
        val _tmpMessageString: String? = entity.messageString
        if (_tmpMessageString == null) {
        statement.bindNull(10)
        } else {
        statement.bindText(10, _tmpMessageString)
        }
        // scheduled_time and created_time store the entity's Long values unchanged, with NULL for
        // an unset time.
        val _tmpScheduledTime: Long? = entity.scheduledTime
        if (_tmpScheduledTime == null) {
        statement.bindNull(11)
        } else {
        statement.bindLong(11, _tmpScheduledTime)
        }
        val _tmpChatDetails: String? = entity.chatDetails
        if (_tmpChatDetails == null) {
        statement.bindNull(12)
        } else {
        statement.bindText(12, _tmpChatDetails)
        }
        val _tmpCreatedTime: Long? = entity.createdTime
        if (_tmpCreatedTime == null) {
        statement.bindNull(13)
        } else {
        statement.bindLong(13, _tmpCreatedTime)
        }
        val _tmpTimeZone: String? = entity.timeZone
        if (_tmpTimeZone == null) {
        statement.bindNull(14)
        } else {
        statement.bindText(14, _tmpTimeZone)
        }
        val _tmpScheduleStatus: String? = entity.scheduleStatus
        if (_tmpScheduleStatus == null) {
        statement.bindNull(15)
        } else {
        statement.bindText(15, _tmpScheduleStatus)
        }
        // sync becomes 1 or 0, the integer form SQLite uses for a boolean.
        val _tmp: Int = if (entity.sync) 1 else 0
        statement.bindLong(16, _tmp.toLong())
        val _tmpAttachmentFilePath: String? = entity.attachmentFilePath
        if (_tmpAttachmentFilePath == null) {
        statement.bindNull(17)
        } else {
        statement.bindText(17, _tmpAttachmentFilePath)
        }
        // Index 18 must match the eighteenth column, upload_config. A missing or shifted bind
        // would write values into the wrong columns.
        val _tmpUploadConfig: String? = entity.uploadConfig
        if (_tmpUploadConfig == null) {
        statement.bindNull(18)
        } else {
        statement.bindText(18, _tmpUploadConfig)
        }
    }
}
