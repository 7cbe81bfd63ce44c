/*
 * Fetches the next page of enabled organization emojis from the stored token, then saves the
 * following token or marks org emojis synced, and stores the page locally.
 */
package com.zoho.cliq.chatclient.expressions.data

import com.zoho.cliq.chatclient.expressions.data.datasources.local.SyncState
import com.zoho.cliq.chatclient.expressions.data.mappers.toCustomEmojiRoomEntity

/**
 * Extension function for SmileyRepositoryImpl to handle loading more organization emojis.
 * This function manages pagination for org emojis and handles sync state updates.
 */
internal suspend fun SmileyRepositoryImpl.loadMoreOrgEmojis() {
    expressionsCache.changeOrgEmojiSyncState(SyncState.InProgress)
    val nextToken = customEmojiLocalDataSource.getOrgEmojisNextToken()

    val result = customExpressionsRemoteDataSource.getCustomEmojis(
        cliqUser = cliqUser,
        nextToken = nextToken,
        scope = "organization",
        status = "enabled",
    )
    if (result.isSuccessFul) {
        // A page of fewer than 100 smileys counts as the last one, so its token is dropped; for
        // example, 40 smileys give null and mark sync complete.
        val remaining =
            if ((result.data?.smileys?.size ?: 0) >= 100) result.data?.nextToken else null
        if (remaining.isNullOrEmpty()) {
            customEmojiLocalDataSource.markOrgEmojisAsSynced(expressionsCache)
        } else {
            customEmojiLocalDataSource.updateOrgEmojisNextToken(remaining)
        }
        // The second argument is true only when this request started without a token, which means
        // this was the first page.
        customEmojiLocalDataSource.insertOrgCustomEmojis(
            result.data?.smileys.toCustomEmojiRoomEntity(),
            nextToken.isNullOrEmpty()
        )
    }
}
