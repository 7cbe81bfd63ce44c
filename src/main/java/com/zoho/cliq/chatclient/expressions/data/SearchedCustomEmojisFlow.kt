/*
 * Turns a flow of custom emoji entity lists into a flow of CustomEmojiCollection by delegating to
 * a mapped copy of the source.
 */
package com.zoho.cliq.chatclient.expressions.data

import com.zoho.cliq.chatclient.expressions.data.datasources.local.entities.CustomEmojiEntity
import com.zoho.cliq.chatclient.expressions.data.mappers.toEmojiCollectionDomainEntity
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomEmojiCollection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class SearchedCustomEmojisFlow(
    private val flow:Flow<List<CustomEmojiEntity>>
):Flow<CustomEmojiCollection> by flow.map({
    /**
     * Runs for every emitted list, separately for each collector.
     */
    it.toEmojiCollectionDomainEntity(false)
})
