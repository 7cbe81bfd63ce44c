package com.zoho.cliq.chatclient.local.entities.pin

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Represents a category entity in the pin system.
 *
 * A category groups pinned chats under a section.
 *
 */
@Entity(tableName = "category", indices = [Index(value = ["id"], unique = true), Index(value = ["index"])])
data class PinCategory(
    @ColumnInfo(name = "id")
    @PrimaryKey val id: String,
    @ColumnInfo(name = "title")
    val title: String?,
    @ColumnInfo(name = "symbol")
    val symbol: String?,
    @ColumnInfo(name = "index")
    val index: Double,
)
