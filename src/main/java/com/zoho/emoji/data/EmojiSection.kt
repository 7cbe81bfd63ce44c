/*
 * Groups one category's emoji strings under its heading; copy() shares the same mutable list.
 */
package com.zoho.emoji.data

data class EmojiSection (val heading: Categories, val emojis: MutableList<String>)
