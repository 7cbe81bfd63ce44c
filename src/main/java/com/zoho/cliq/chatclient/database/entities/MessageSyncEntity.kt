/*
 * Room entity holding optional start and end times and two nullable integer flags per id and chat.
 */
package com.zoho.cliq.chatclient.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Composite key lets one id repeat across different chats.
 */
@Entity(primaryKeys = ["id", "chatId"])
data class MessageSyncEntity(
    @ColumnInfo("id") val pkId: Int,
    @ColumnInfo("chatId") val chId: String,
    @ColumnInfo("startTime") val startTime: Long? = null,
    @ColumnInfo("endTime") val endTime: Long? = null,
    @ColumnInfo("sync") val sync: Int? = null,
    @ColumnInfo("haStop") val haStop: Int? = null
)
