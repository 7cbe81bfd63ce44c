/*
 * Maps each smiley fragment subtype to its Smileys category, and any other subclass falls back to
 * ZOMOJI.
 */
@file:JvmName("BaseSmileyFragmentKt")

package com.zoho.cliq.chatclient.ui.expressions.fragments

import com.zoho.cliq.chatclient.expressions.data.datasources.local.Smileys

fun BaseSmileyFragment.getSmiley() = run {
    when(this){
        is AnimatedZomojiFragment -> Smileys.ANIMATED_ZOMOJI
        is EmojiFragment -> Smileys.EMOJI
        is CustomEmojiFragment -> Smileys.CUSTOM_EMOJI
        else -> Smileys.ZOMOJI
    }
}
