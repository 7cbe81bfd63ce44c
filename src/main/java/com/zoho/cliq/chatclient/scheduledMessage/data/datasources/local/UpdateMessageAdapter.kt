/*
 * Binds an UpdateMessageEntity to an update of the scheduled_message row whose message_id matches.
 * The update rewrites only id, message and message_string, and sets message_id to its own value. A
 * null message or message string clears the stored text, while schedule time, status and all other
 * columns stay as they are. Under UPDATE OR ABORT, a constraint violation fails the statement, and
 * an unmatched message ID changes no row.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.UpdateMessageEntity

class UpdateMessageAdapter : EntityDeleteOrUpdateAdapter<UpdateMessageEntity>() {
    override fun createQuery(): String = "UPDATE OR ABORT `scheduled_message` SET `id` = ?,`message_id` = ?,`message` = ?,`message_string` = ? WHERE `message_id` = ?"

    override fun bind(statement: SQLiteStatement, entity: UpdateMessageEntity) {
        val _tmpId: String? = entity.id
        if (_tmpId == null) {
        statement.bindNull(1)
        } else {
        statement.bindText(1, _tmpId)
        }
        statement.bindText(2, entity.messageID)
        val _tmpMessage: String? = entity.message
        if (_tmpMessage == null) {
        statement.bindNull(3)
        } else {
        statement.bindText(3, _tmpMessage)
        }
        val _tmpMessageString: String? = entity.messageString
        if (_tmpMessageString == null) {
        statement.bindNull(4)
        } else {
        statement.bindText(4, _tmpMessageString)
        }
        statement.bindText(5, entity.messageID)
    }
}
