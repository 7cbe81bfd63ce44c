/*
 * Suspending contract for custom emojis. It syncs the private set, fetches more org emojis with an
 * optional search key and invalidates that sync. It also adds, updates and deletes emojis and maps
 * keys to ids. Private and org emojis come back together as one Flow.
 */
package com.zoho.cliq.chatclient.expressions.domain.repositories

import com.zoho.cliq.chatclient.expressions.data.datasources.remote.responses.Smiley
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomEmojiCollection
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult

import kotlinx.coroutines.flow.Flow

interface CustomEmojisRepository {

    suspend fun syncPrivateEmojis()
    suspend fun fetchMoreOrgEmojis(searchKey: String?)
    suspend fun invalidateOrgEmojisSync()
    suspend fun addEmoji(emoji: Smiley)
    suspend fun updateEmoji(emoji: Smiley)
    suspend fun deleteEmoji(emojiId: String)
    suspend fun getEmojiIdForKey(key: String): String?
    suspend fun addEmojiToCollections(emojiId: String): OneShotResult
    suspend fun getPrivateAndOrgCustomEmojis(): Flow<CustomEmojiCollection>
    suspend fun isCustomEmojiEnabled(): Boolean
}
