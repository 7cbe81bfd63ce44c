/*
 * Custom emoji results split into private and org lists, which getAllEmojis joins with the private
 * ones first.
 */
package com.zoho.cliq.chatclient.expressions.domain.entities

class CustomEmojiCollection(
    val privateEmojis: List<CustomEmoji> = emptyList(),
    val orgEmojis: List<CustomEmoji> = emptyList(),
    val searchKey : String? = null,
    val hasMoreToLoad : Boolean = false
)
