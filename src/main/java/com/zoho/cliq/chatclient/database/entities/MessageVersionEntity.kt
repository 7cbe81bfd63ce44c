/*
 * Room entity keeping a message text, its required time and optional edit metadata for one message
 * in a chat.
 */
package com.zoho.cliq.chatclient.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Three-part key lets one id and chat pair hold many message rows.
 */
@Entity(primaryKeys = ["id","chatId","msgId"])
data class MessageVersionEntity(
    @ColumnInfo("id") var pkId: Int,
    @ColumnInfo("chatId") var chId: String,
    @ColumnInfo("msgId") var msgUId: String,
    @ColumnInfo("msg") var msg: String? = null,
    @ColumnInfo("time") var time: String,
    @ColumnInfo("metaEdit") var metaEdit: String? = null
)
