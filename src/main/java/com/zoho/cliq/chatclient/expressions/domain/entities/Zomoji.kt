/*
 * A drawable-backed expression identified by its code, whose skin-tone hook returns the code
 * unchanged unless a subclass overrides it.
 */
package com.zoho.cliq.chatclient.expressions.domain.entities

open class Zomoji(val drawableResId: Int, val zomojiCode: String) : BaseExpression() {

    open fun getSkinToneAppliedZomojiCode(skinToneColor: Int) = zomojiCode

    val displayName:String
        get(){
            // Drops the first and last characters, so a 7-character code ":smile:" gives "smile",
            // then "Smile".
            var title = zomojiCode.substring(1, zomojiCode.length - 1)
            if (title.isNotEmpty()) {
                val firstLetter = title[0].toString().uppercase()
                title = firstLetter + title.substring(1)
            }
            return title
        }
}
