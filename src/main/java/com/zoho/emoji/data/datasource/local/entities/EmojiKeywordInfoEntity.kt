package com.zoho.emoji.data.datasource.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One keyword of one emoji in one language.
 */
@Entity(tableName = "emoji_keyword_info", primaryKeys = ["keyword", "emoji", "language_code"])
data class EmojiKeywordInfoEntity(
    @ColumnInfo(name = "keyword") val keyword: String,
    @ColumnInfo(name = "emoji") val emojiCharacter: String,
    @ColumnInfo(name = "language_code") val languageCode: String
)
