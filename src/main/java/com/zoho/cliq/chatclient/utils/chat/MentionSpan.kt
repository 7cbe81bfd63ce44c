package com.zoho.cliq.chatclient.utils.chat

import android.text.TextPaint
import android.text.style.ForegroundColorSpan

/**
 * Marks an "@name" mention in composer or message text, drawn in the mention colour (bold). It
 * carries what the mention points at: the id (user zuid, group, channel or bot id), the shown
 * name and the mention type (as the message's mention types: 1 user, 2 group, 3 channel,
 * 4 bot, 0 treated as user).
 */
class MentionSpan(
    color: Int,
    @get:JvmName("getID") val id: String,
    val name: String,
    val type: Int,
) : ForegroundColorSpan(color) {

    override fun updateDrawState(textPaint: TextPaint) {
        super.updateDrawState(textPaint)
        textPaint.isFakeBoldText = true
    }
}
