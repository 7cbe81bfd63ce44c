package com.zoho.cliq.chatclient.local.entities.pin

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Relational model representing a category with its pinned chats.
 *
 * Room loads all chats whose category id matches the category's id.
 *
 */
data class PinChatAndCategory(
    @Embedded val pinCategory: PinCategory,

    @Relation(parentColumn = "id", entityColumn = "categoryID")
    val chatList: List<PinChat>
)
