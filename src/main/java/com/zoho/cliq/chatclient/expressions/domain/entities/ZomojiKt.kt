/*
 * Picks the drawable for a zomoji under a skin tone. Only a MultiCulturalZomoji with tone 1 to 5
 * gets a tone-specific drawable, found by deriving a new resource name from its base drawable's
 * name. Every other case, including tone 0, keeps drawableResId.
 */
@file:JvmName("ZomojiKt")

package com.zoho.cliq.chatclient.expressions.domain.entities

import android.content.Context

import androidx.annotation.DrawableRes

import com.zoho.cliq.chatclient.ktx.resourceIdByName
import com.zoho.cliq.chatclient.utils.parser.SmileyParser

@DrawableRes
fun Zomoji.getSkinToneAppliedResourceId(context: Context, skinToneColor: Int): Int {
    if (this is MultiCulturalZomoji && skinToneColor in 1..5) {
        SmileyParser.getEmojiSkinToneAppliedZomoji(zomojiCode, skinToneColor)
       val drawableName= SmileyParser.getEmojiSkinToneResourceId(context.resources.getResourceName(drawableResId),skinToneColor)

        return context.resourceIdByName(drawableName, drawableResId, "drawable")
    }
    return drawableResId
}
