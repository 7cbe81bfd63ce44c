package com.zoho.emoji.data.datasource.local.entities

/**
 * An emoji with one of its keywords, as the keyword queries return them.
 */
data class EmojiEntity(val emoji: String, val keyword: String)
