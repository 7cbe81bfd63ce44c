package com.zoho.cliq.chatclient.readreceipt.datasources.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * One row per reader per message. The (chat_id, msg_uid, zuid) triple is the key, so a second row
 * with the same triple conflicts.
 */
@Entity(tableName = "cliq_message_read_status",
    primaryKeys = ["chat_id","msg_uid","zuid"],
    indices = [Index(value = ["chat_id","msg_uid","zuid"], unique = true)])
data class ReadReceiptEntity(
    @ColumnInfo(name = "chat_id")
    val chatId : String,
    @ColumnInfo(name = "msg_uid")
    val msgUid : String,
    @ColumnInfo(name = "zuid")
    val zuid : String,
    @ColumnInfo(name = "dname")
    val dName : String?,
    @ColumnInfo(name = "is_read")
    val isRead : Int,
    @ColumnInfo(name = "email")
    val emailId : String?,
    @ColumnInfo(name = "time")
    val time : Long
)
