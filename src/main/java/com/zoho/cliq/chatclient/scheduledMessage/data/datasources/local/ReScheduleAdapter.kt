/*
 * Two update adapters that rewrite a rescheduled row in the scheduled_message table. They change
 * id, message ID, scheduled time, time zone and schedule status and leave every other column
 * untouched. Each binds its entity's fields to the six placeholders in order, binding null for
 * missing optional values, and reuses the message ID as the WHERE key. The two classes differ only
 * in the entity type they accept.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.ReScheduleEntityClass
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.RescheduleEntity

class ReScheduleAdapter : EntityDeleteOrUpdateAdapter<ReScheduleEntityClass>() {
    /**
     * With OR ABORT, a constraint violation aborts this statement and raises an error. A message
     * ID that matches no row changes nothing.
     */
    override fun createQuery(): String = "UPDATE OR ABORT `scheduled_message` SET `id` = ?,`message_id` = ?,`scheduled_time` = ?,`time_zone` = ?,`schedule_status` = ? WHERE `message_id` = ?"

    override fun bind(statement: SQLiteStatement, entity: ReScheduleEntityClass) {
        val _tmpId: String? = entity.id
        if (_tmpId == null) {
        statement.bindNull(1)
        } else {
        statement.bindText(1, _tmpId)
        }
        statement.bindText(2, entity.messageID)
        val _tmpScheduledTime: Long? = entity.scheduledTime
        if (_tmpScheduledTime == null) {
        statement.bindNull(3)
        } else {
        statement.bindLong(3, _tmpScheduledTime)
        }
        val _tmpTimeZone: String? = entity.timeZone
        if (_tmpTimeZone == null) {
        statement.bindNull(4)
        } else {
        statement.bindText(4, _tmpTimeZone)
        }
        val _tmpScheduleStatus: String? = entity.scheduleStatus
        if (_tmpScheduleStatus == null) {
        statement.bindNull(5)
        } else {
        statement.bindText(5, _tmpScheduleStatus)
        }
        // Slot 6 is the WHERE key. Because it holds the same message ID as slot 2, the row's
        // message_id is rewritten to its own value.
        statement.bindText(6, entity.messageID)
    }
}

/**
 * Same statement and binding order as ReScheduleAdapter, but for RescheduleEntity.
 */
class RescheduleAdapter : EntityDeleteOrUpdateAdapter<RescheduleEntity>() {
    override fun createQuery(): String = "UPDATE OR ABORT `scheduled_message` SET `id` = ?,`message_id` = ?,`scheduled_time` = ?,`time_zone` = ?,`schedule_status` = ? WHERE `message_id` = ?"

    override fun bind(statement: SQLiteStatement, entity: RescheduleEntity) {
        val _tmpId: String? = entity.id
        if (_tmpId == null) {
        statement.bindNull(1)
        } else {
        statement.bindText(1, _tmpId)
        }
        statement.bindText(2, entity.messageID)
        val _tmpScheduledTime: Long? = entity.scheduledTime
        if (_tmpScheduledTime == null) {
        statement.bindNull(3)
        } else {
        statement.bindLong(3, _tmpScheduledTime)
        }
        val _tmpTimeZone: String? = entity.timeZone
        if (_tmpTimeZone == null) {
        statement.bindNull(4)
        } else {
        statement.bindText(4, _tmpTimeZone)
        }
        val _tmpScheduleStatus: String? = entity.scheduleStatus
        if (_tmpScheduleStatus == null) {
        statement.bindNull(5)
        } else {
        statement.bindText(5, _tmpScheduleStatus)
        }
        statement.bindText(6, entity.messageID)
    }
}
