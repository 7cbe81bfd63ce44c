/*
 * Builds emoji models from a two-level array of emoji strings, where the outer index picks a
 * category and the inner index an emoji's position within it.
 */
package com.zoho.emoji.data.mappers

import com.zoho.emoji.data.Emoji
import com.zoho.emoji.data.EmojiSection
import com.zoho.emoji.data.Emojis
import com.zoho.emoji.data.datasource.UnicodeData

/**
 * Each row becomes one section, headed by UnicodeData.categories at the same index.
 */
fun Array<Array<String>>.toEmojisEntity(): Emojis =
     this.mapIndexed { index, emojiList ->
            EmojiSection(
                heading = UnicodeData.categories[index], emojis = emojiList.toMutableList()
            )
    }.let{
         Emojis(emojiSections = it.toMutableList())
    }





/**
 * searchMapping must match the receiver's shape; the emoji at row 1, position 3 gets keyword
 * searchMapping[1][3].
 */
fun Array<Array<String>>.toEmojiSearchEntity(searchMapping:  Array<Array<String>>): List<Emoji> =
    this.flatMapIndexed { index, emojiList ->
        emojiList.mapIndexed { emojiIndex, emoji ->
            Emoji(code = emoji, keyword = searchMapping[index][emojiIndex])
        }
    }
