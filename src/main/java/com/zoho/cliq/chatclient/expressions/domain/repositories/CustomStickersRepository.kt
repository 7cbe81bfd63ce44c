/*
 * Suspending contract for custom stickers that mirrors the emoji one. It adds a lookup from id
 * back to key. Its combined private-and-org Flow also takes a search key, which the emoji version
 * does not.
 */
package com.zoho.cliq.chatclient.expressions.domain.repositories

import com.zoho.cliq.chatclient.expressions.data.datasources.remote.responses.Smiley
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomStickersCollection
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult

import kotlinx.coroutines.flow.Flow

interface CustomStickersRepository {

    suspend fun syncPrivateStickers()
    suspend fun fetchMoreOrgStickers(searchKey: String?)
    suspend fun invalidateOrgStickersSync()
    suspend fun addSticker(sticker: Smiley)
    suspend fun updateSmiley(sticker: Smiley)
    suspend fun deleteSticker(stickerId: String)
    suspend fun getStickerIdForKey(key: String): String?
    suspend fun addToCollections(stickerId: String): OneShotResult
    suspend fun getPrivateAndOrgStickers(searchKey: String): Flow<CustomStickersCollection>
    suspend fun getStickerKeyForId(stickerIdForKey: String): String?
}
