/*
 * Expands each keyword item into English Room rows, one per space-separated emoji, passing each
 * emoji through EmojiUtil.addFE0FVariant first.
 */
package com.zoho.emoji.data.mappers

import com.zoho.emoji.data.datasource.local.entities.EmojiKeywordInfoEntity
import com.zoho.emoji.data.datasource.local.entities.EmojiKeywordInfoItem
import com.zoho.emoji.util.EmojiUtil

internal fun List<EmojiKeywordInfoItem>.toRoomEntity(): List<EmojiKeywordInfoEntity> {
    return this.flatMap { item ->
        val keywords = item.e?.split(" ").orEmpty()
        keywords.map { keyword ->
            EmojiKeywordInfoEntity(
                keyword = item.k!!,
                emojiCharacter = EmojiUtil.addFE0FVariant(keyword),
                languageCode = "en"
            )
        }
    }
}
