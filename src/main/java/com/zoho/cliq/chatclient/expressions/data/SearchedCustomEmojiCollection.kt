package com.zoho.cliq.chatclient.expressions.data

import com.zoho.cliq.chatclient.expressions.data.datasources.local.entities.CustomEmojiEntity
import com.zoho.cliq.chatclient.expressions.data.mappers.toDomainEntity
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomEmoji
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomEmojiCollection
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomExpressionsSearchResult

/**
 * The receiver list becomes privateEmojis. The search result supplies orgEmojis and the paging flag.
 */
internal inline fun List<CustomEmojiEntity>.toSearchedCustomEmojiCollection(
    result:CustomExpressionsSearchResult<CustomEmoji>
)= CustomEmojiCollection(
        privateEmojis=toDomainEntity(),
        orgEmojis = result.expressions,
        hasMoreToLoad = result.hasMoreToLoad
    )
