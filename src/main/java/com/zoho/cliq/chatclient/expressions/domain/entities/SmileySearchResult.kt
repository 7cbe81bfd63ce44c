/*
 * Smiley lists returned for searchKey, passed up to SmileyDataSet, plus a flag that tells whether
 * more emojis can be loaded.
 */
package com.zoho.cliq.chatclient.expressions.domain.entities

class SmileySearchResult(
    val searchKey: String,
    zomojis: List<Zomoji> = emptyList(),
    animatedZomojis: List<AnimatedZomoji> = emptyList(),
    emojis: List<UnicodeEmoji> = emptyList(),
    customEmojis: List<CustomEmoji> = emptyList(),
    val hasMoreEmojisToLoad : Boolean = false
) : SmileyDataSet(zomojis, animatedZomojis, emojis, customEmojis)
