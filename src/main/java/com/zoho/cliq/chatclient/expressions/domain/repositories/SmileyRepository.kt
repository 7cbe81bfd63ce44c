/*
 * Base class joining the animated zomoji, custom emoji, zomoji and Unicode emoji contracts with
 * search, frequent-use tracking and skin-tone settings. Subclasses implement every member. Search
 * results, frequent smileys and skin tone are exposed as Flows, while updates and syncing are
 * suspending calls.
 */
package com.zoho.cliq.chatclient.expressions.domain.repositories

import com.zoho.cliq.chatclient.expressions.domain.entities.BaseExpression
import com.zoho.cliq.chatclient.expressions.domain.entities.SmileyDataSet
import com.zoho.cliq.chatclient.expressions.domain.entities.SmileySearchResult

import kotlinx.coroutines.flow.Flow

abstract class SmileyRepository : AnimatedZomojiRepository, CustomEmojisRepository,
    ZomojiRepository, UnicodeEmojiRepository {

    abstract suspend fun getSearchResults(key: String): Flow<SmileySearchResult>

    abstract suspend fun updateFrequentEmojis(smiley: String)

    abstract suspend fun getFrequentlyUsedSmileys(): Flow<SmileyDataSet>

    /**
     * The only non-suspending member here or in the inherited contracts; it returns its Flow
     * directly.
     */
    abstract fun getTopFiveFrequentSmileys(): Flow<List<BaseExpression>>

    abstract suspend fun getEmojiSkinToneColorStream(): Flow<Int>
    abstract suspend fun updateEmojiSkinTone(smileyCode: Int)
    abstract suspend fun syncFrequentEmojis()
}
