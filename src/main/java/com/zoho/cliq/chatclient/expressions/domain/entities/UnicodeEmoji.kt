/*
 * Unicode emoji identified by its code, whose skin tone support is checked through EmojiUtil.
 */
package com.zoho.cliq.chatclient.expressions.domain.entities

import com.zoho.emoji.util.EmojiUtil

open class UnicodeEmoji(val code: String) : BaseExpression() {
    fun hasSkinTone(): Boolean {
        return EmojiUtil.hasColorVariant(code)
    }
}
