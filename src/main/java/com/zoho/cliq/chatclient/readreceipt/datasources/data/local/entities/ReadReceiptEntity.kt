package com.zoho.cliq.chatclient.readreceipt.datasources.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * One row per reader per message. The (chatId, msgUid, zuid) triple is the key, so a second row
 * with the same triple conflicts.
 */
@Entity(tableName = "read_receipts",
    primaryKeys = ["chatId","msgUid","zuid"],
    indices = [Index(value = ["chatId","msgUid","zuid"], unique = true)])
data class ReadReceiptEntity(
    @ColumnInfo(name = "chatId")
    val chatId : String,
    @ColumnInfo(name = "msgUid")
    val msgUid : String,
    @ColumnInfo(name = "zuid")
    val zuid : String,
    @ColumnInfo(name = "dName")
    val dName : String?,
    @ColumnInfo(name = "isRead")
    val isRead : Int,
    @ColumnInfo(name = "emailId")
    val emailId : String?,
    @ColumnInfo(name = "time")
    val time : Long
)
