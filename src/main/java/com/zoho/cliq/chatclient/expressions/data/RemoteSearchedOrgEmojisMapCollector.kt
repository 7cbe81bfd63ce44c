/*
 * Turns each search state into a nullable result for the downstream collector, passing loaded
 * results through and replacing any other state with an empty result for the search key.
 */
package com.zoho.cliq.chatclient.expressions.data

import com.zoho.cliq.chatclient.expressions.domain.entities.CustomEmoji
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomExpressionsSearchResult
import com.zoho.cliq.chatclient.expressions.domain.entities.ExpressionSearchResult

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that maps an ExpressionSearchResult to a CustomExpressionsSearchResult.
 * It then emits the result to the downstream collector.
 *
 * @param collector The downstream collector of CustomExpressionsSearchResult.
 *
 */
internal class RemoteSearchedOrgEmojisMapCollector(
    private val collector: FlowCollector<CustomExpressionsSearchResult<CustomEmoji>?>,
    private val searchKey: String,
) : FlowCollector<ExpressionSearchResult<CustomEmoji>> {
    override suspend fun emit(value: ExpressionSearchResult<CustomEmoji>) {
        collector.emit(
            if (value is ExpressionSearchResult.Loaded) {
                value.result
            } else {
                // A state that is not Loaded, such as Loading, becomes an empty result with
                // nothing more to load. Its expiry is 600 seconds past the current epoch second,
                // so a time of 1000000 s gives 1000600.
                CustomExpressionsSearchResult(
                    expressions = emptyList(),
                    nextToken = null,
                    searchKey = searchKey,
                    hasMoreToLoad = false,
                    expiryTime = System.currentTimeMillis() / 1000 + 600
                )
            }
        )
    }
}
