/*
 * Room entity linking an entity chat to a chat with a title; the composite key allows one row per
 * pair.
 */
package com.zoho.cliq.chatclient.local.entities

import androidx.room.Entity

@Entity(primaryKeys = ["entityChatId", "chatId"])
data class EntityChatData(
    val entityChatId: String,
    val chatId: String,
    val title: String,
    val linkDetails: String? = null,
    val tags: String? = null
)
