/*
 * Defines the Room row for one chat's sync state. chatId is the primary key, so each chat keeps a
 * single token, type and url.
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.source.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "pinnedMessagesSyncHistory")
data class PinnedMessageHistoryEntity(
    @PrimaryKey val chatId: String,
    val syncToken: String,
    val type:String,
    val url:String
)
