/*
 * Maps one row of the Room table chat_member, which links a user and organisation to a chat by
 * chId.
 */
package com.zoho.cliq.chatclient.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "chat_member")
data class ChatMemberEntity (
   @PrimaryKey(autoGenerate = true)
    val pkId: Int,
    val chId: String,
    val zUId: String,
    val zOId: String,
    val dName: String,
    val email: String? = null,
    val status: String? = null,
    val flag: Int? = null
)
