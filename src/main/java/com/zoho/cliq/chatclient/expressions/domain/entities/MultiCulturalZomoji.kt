/*
 * Zomoji variant whose code accepts a skin tone.
 */
package com.zoho.cliq.chatclient.expressions.domain.entities

import com.zoho.cliq.chatclient.utils.parser.SmileyParser

class MultiCulturalZomoji(drawableResId: Int, zomojiCode: String) : Zomoji(drawableResId, zomojiCode) {

    override fun getSkinToneAppliedZomojiCode(skinToneColor: Int): String {

        // Tones 1..5 go to SmileyParser; any other value, such as 0 or 6, returns zomojiCode
        // unchanged.
        return if (skinToneColor in 1..5) {
            SmileyParser.getEmojiSkinToneAppliedZomoji(zomojiCode, skinToneColor)
        } else
            zomojiCode
    }

}
