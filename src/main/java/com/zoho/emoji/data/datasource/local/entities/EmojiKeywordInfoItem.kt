package com.zoho.emoji.data.datasource.local.entities

import com.squareup.moshi.JsonClass

/**
 * One entry of the keyword file: a keyword (k) and the emojis that carry it, space separated (e).
 */
@JsonClass(generateAdapter = true)
data class EmojiKeywordInfoItem(
    val k: String?,
    val e: String?
)
