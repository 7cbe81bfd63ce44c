/*
 * Defines the Room table row for one pinned chat message. messageId is the primary key, so each
 * message is stored at most once, with its chat, creator, timings and position.
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.source.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "pinnedMessages")
data class PinnedMessageEntity(
    @PrimaryKey val messageId: String,
    val chatId: String,
    val msgUid: String,
    val creatorId:String?,
    val creatorName:String?,
    val createdTime:Long?,
    val expiryTime:Long?,
    val lastModifiedTime:Long?,
    val primary:Boolean,
    val message:String,
    val position: Int
)
