/*
 * Searches organization emojis for a key and publishes the states through
 * currentSmileySearchResult. It first tries the per-user memory cache and only queries the remote
 * source on a miss.
 */
package com.zoho.cliq.chatclient.expressions.data

import com.zoho.cliq.chatclient.expressions.data.datasources.local.ExpressionsCache
import com.zoho.cliq.chatclient.expressions.data.mappers.toSearchDomainEntity
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomExpressionsSearchResult
import com.zoho.cliq.chatclient.expressions.domain.entities.ExpressionSearchResult
import java.util.concurrent.TimeUnit

internal suspend fun SmileyRepositoryImpl.searchRemoteOrgEmojis(searchKey: String) {
    val cachedEmojis = ExpressionsCache
        .getCache(cliqUser)
        .getEmojiMemoryCache(searchKey)

    // On a cache hit, Loaded is emitted at once, which skips both the Loading state and the
    // network call.
    if (cachedEmojis != null) {
        currentSmileySearchResult.emit(ExpressionSearchResult.Loaded(cachedEmojis))
        return
    }

    // If the response is not successful, this function publishes no later state.
    currentSmileySearchResult.value = ExpressionSearchResult.Loading()

    val response = customExpressionsRemoteDataSource.getCustomEmojis(
        cliqUser = cliqUser,
        nextToken = null,
        scope = "organization",
        status = "enabled",
        searchKey = searchKey
    )

    if (response.isSuccessFul) {
        // Only smileys whose name starts with the key are kept, compared case-sensitively. Smileys
        // with a null name are dropped.
        val filteredCustomEmojis =
            response.data?.smileys?.filter { customEmoji ->
                customEmoji.smileyName?.startsWith(searchKey) == true
            }.toSearchDomainEntity()
        // The expiry is the current epoch second plus 600, so ten minutes. hasMoreToLoad is true
        // when the server returned a non-empty next token.
        val searchResult = CustomExpressionsSearchResult(
            expressions = filteredCustomEmojis,
            nextToken = response.data?.nextToken,
            searchKey = searchKey,
            hasMoreToLoad = !response.data?.nextToken.isNullOrEmpty(),
            expiryTime =
                System.currentTimeMillis() / TimeUnit.SECONDS.toMillis(1) +
                    (60 * 10)
        )
        // Caching the result before emitting it lets a repeat search for the same key return from
        // the cache.
        ExpressionsCache
            .getCache(cliqUser)
            .cacheEmojiResult(searchKey, searchResult)
        currentSmileySearchResult.emit(
            value = ExpressionSearchResult.Loaded(searchResult)
        )
    }
}
