/*
 * Holds the mutable list of category sections that makes up the full emoji set.
 */
package com.zoho.emoji.data

data class Emojis(val emojiSections: MutableList<EmojiSection>)
