/*
 * Callbacks a host implements to react when an emoji is tapped or long-pressed.
 */
package com.zoho.cliq.chatclient.ui.expressions.adapter

import androidx.appcompat.widget.AppCompatTextView

interface EmojiAdapterDelegate {
    fun onEmojiClicked(emojiUnicode: String, baseUniCode: String)
    fun onEmojiLongClicked(emojiView: AppCompatTextView, emojiUnicode: String)
}
