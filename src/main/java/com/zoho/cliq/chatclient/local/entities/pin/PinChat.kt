/*
 * Defines the Room table "chat", where each row is a pinned chat tied to a category row through
 * its categoryID column. PinChatAndCategory joins on that column to load a category's chats.
 */
package com.zoho.cliq.chatclient.local.entities.pin

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Represents a pinned chat entity stored inside a category.
 *
 * Contains basic chat information used to display pinned items.
 *
 */
@Entity(
    tableName = "chat",
    indices = [Index(value = ["chatID"], unique = true)]
)
/**
 * Queries must use the column names, not the property names: pinCategoryID is stored as
 * "categoryID" and threadState as "state". chatID is the primary key, so the table holds one row
 * per chat. channelType is the only mutable field and defaults to null.
 */
data class PinChat(
    @PrimaryKey
    @ColumnInfo(name = "chatID")
    val chatID: String,

    @ColumnInfo(name = "categoryID")
    val pinCategoryID: String,

    @ColumnInfo(name = "participantCount")
    val participantCount: Int?,

    @ColumnInfo(name = "recipientsSummary")
    val recipientsSummary: String?,

    @ColumnInfo(name = "state")
    val threadState: String?,

    @ColumnInfo(name = "title")
    val title: String?,

    @ColumnInfo(name = "type")
    val type: String?,

    @ColumnInfo(name = "index")
    val index: Double,

    @ColumnInfo(name = "lastMessageInfo")
    val lastMessageInfo: String?,


    @ColumnInfo(name = "imageURL")
    val imageURL: String?,

    @ColumnInfo(name = "imageID")
    val imageID: String?,

    @ColumnInfo(name = "channelType")
    var channelType: Int? = null,

    @ColumnInfo(name = "addInfo")
    val addInfo: String?
)
