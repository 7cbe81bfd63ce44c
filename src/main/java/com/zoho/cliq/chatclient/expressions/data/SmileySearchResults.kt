/*
 * Builds a SmileySearchResult for one search key from each category's results. Zomoji, animated
 * zomoji and Unicode lists pass through as given, while the custom collection is flattened with
 * getAllEmojis.
 */
package com.zoho.cliq.chatclient.expressions.data

import com.zoho.cliq.chatclient.expressions.domain.entities.AnimatedZomoji
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomEmojiCollection
import com.zoho.cliq.chatclient.expressions.domain.entities.SmileySearchResult
import com.zoho.cliq.chatclient.expressions.domain.entities.UnicodeSearchEmoji
import com.zoho.cliq.chatclient.expressions.domain.entities.Zomoji
import com.zoho.cliq.chatclient.expressions.domain.entities.getAllEmojis

/**
 * hasMoreEmojisToLoad comes only from the custom collection, so the other lists carry no paging
 * state.
 */
internal inline fun searchResultOf(
    searchKey:String,
    zomoji:List<Zomoji>,
    animatedZomojis:List<AnimatedZomoji>,
    unicodeEmojis:List<UnicodeSearchEmoji>,
    customEmojis:CustomEmojiCollection
)= SmileySearchResult(
            searchKey = searchKey,
            zomojis = zomoji,
            animatedZomojis = animatedZomojis,
            emojis = unicodeEmojis,
            customEmojis = customEmojis.getAllEmojis(),
            hasMoreEmojisToLoad = customEmojis.hasMoreToLoad
        )
