/*
 * Maps a smiley fragment to its Smileys category by runtime type. Three subclasses get their own
 * value, and every other subclass falls back to ZOMOJI.
 */
@file:JvmName("BaseSmileyFragmentKt")

package com.zoho.cliq.chatclient.ui.expressions.ui.fragments

import com.zoho.cliq.chatclient.expressions.data.datasources.local.Smileys

val BaseSmileyFragment.smiley: Smileys
    get() = when (this) {
        is AnimatedZomojiFragment -> Smileys.ANIMATED_ZOMOJI
        is EmojiFragment -> Smileys.EMOJI
        is CustomEmojiFragment -> Smileys.CUSTOM_EMOJI
        else -> Smileys.ZOMOJI
    }
