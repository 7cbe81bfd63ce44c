package com.zoho.cliq.chatclient.expressions.data

import com.zoho.cliq.chatclient.expressions.data.datasources.local.SyncState
import com.zoho.cliq.chatclient.expressions.data.datasources.local.entities.CustomEmojiEntity
import com.zoho.cliq.chatclient.expressions.data.mappers.toEmojiCollectionDomainEntity
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomEmojiCollection

/**
 * Extension function to map a list of CustomEmojiEntity to a CustomEmojiCollection domain entity.
 * @param syncState The SyncState of the organization emojis.
 * @return A CustomEmojiCollection containing the mapped data.
 */
internal fun List<CustomEmojiEntity>.privateAndOrgCustomEmojisCollection(syncState: SyncState): CustomEmojiCollection {
    // The flag passed to the mapper is true for every SyncState except Completed, including
    // InProgress, so only a completed org sync clears it.
    return this.toEmojiCollectionDomainEntity(syncState != SyncState.Completed)
}
